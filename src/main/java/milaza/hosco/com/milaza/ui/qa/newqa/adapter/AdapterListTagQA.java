/*
 * Lists question tags as rows with a checkbox and a name, lets the user tick them, and narrows the
 * rows by a search string. tagResponseList holds every loaded tag, and listFillter holds the rows
 * on screen. The Filter sets listFillter to either the full list or a new filtered list. Tick
 * state is stored on each QuestionTagResponse, so it survives filtering and view recycling.
 */
package milaza.hosco.com.milaza.ui.qa.newqa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;

public class AdapterListTagQA extends RecyclerView.Adapter<AdapterListTagQA.ViewHolder> implements Filterable {

  private clickChooseTag clickChooseTag;

  public interface clickChooseTag{
    void onClick(String nameTag);
  }
  public void setClickChooseTag(AdapterListTagQA.clickChooseTag clickChooseTag) {
    this.clickChooseTag = clickChooseTag;
  }

  List<QuestionTagResponse> tagResponseList = new ArrayList<>();
  /**
   * Starts as the same object as tagResponseList, so updateData and clearData show on screen.
   * After a non-empty search swaps in a separate list, data changes appear only once an empty
   * search restores the alias.
   */
  List<QuestionTagResponse> listFillter = tagResponseList;

  @NonNull
  @Override
  public AdapterListTagQA.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_tag, viewGroup, false);
    return new AdapterListTagQA.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final AdapterListTagQA.ViewHolder viewHolder, int i) {
    // Reads from listFillter, so position i counts within the filtered rows, not the full list.
    final QuestionTagResponse tagResponse = listFillter.get(i);

    if (tagResponse != null) {
      viewHolder.tvContetTag.setText(tagResponse.getName());
    }
    // The checkbox is always set from the model, because a recycled holder still shows the
    // previous row's state.
    if (tagResponse.isIschecked()) {
      viewHolder.checkboxTag.setChecked(true);
    } else {
      viewHolder.checkboxTag.setChecked(false);
    }

    // Tapping the row flips the model flag and the checkbox together.
    viewHolder.layoutChooseTagItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (tagResponse.isIschecked()) {
          tagResponse.setIschecked(false);
          viewHolder.checkboxTag.setChecked(false);
        } else {
          tagResponse.setIschecked(true);
          viewHolder.checkboxTag.setChecked(true);
        }

      }
    });

    // A tap on the checkbox toggles it before this listener runs, so the model simply copies its
    // new state.
    viewHolder.checkboxTag.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tagResponse.setIschecked(viewHolder.checkboxTag.isChecked());
      }
    });

  }

  @Override
  public int getItemCount() {
    return listFillter == null ? 0 : listFillter.size();
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence charSequence) {
        String nameSearch = charSequence.toString();
        List<QuestionTagResponse> result;
        if (nameSearch.isEmpty()) {
          result = tagResponseList;
        } else {
          List<QuestionTagResponse> filteredList = new ArrayList<>();
          for (QuestionTagResponse tagResponse : tagResponseList) {
            // A tag matches when its name contains the search text, ignoring case, or when its id
            // as a string contains the lowercased text. For example, "Rice" matches a tag named
            // "Brown rice", and "12" matches id 123.
            if (tagResponse.getName().toLowerCase().contains(nameSearch.toLowerCase()) || tagResponse.getId().toString().contains(nameSearch.toLowerCase())) {
              filteredList.add(tagResponse);
            }
          }
          result = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // publishResults runs on the UI thread, so the swap and refresh happen there, while the
        // matching above runs on a worker thread.
        listFillter = (List<QuestionTagResponse>) filterResults.values;
        notifyDataSetChanged();
      }
    };
  }

  public void updateData(List<QuestionTagResponse> list) {
    // Appends rather than replaces, so callers clear first to avoid duplicate rows.
    this.tagResponseList.addAll(list);
    notifyDataSetChanged();
  }

  public void clearData() {
    this.tagResponseList.clear();
    notifyDataSetChanged();
  }

  /**
   * Clears every tick in the full list, including rows hidden by a filter. No refresh is
   * requested, so visible checkboxes keep their look until their rows are bound again.
   */
  public void resetCheckbox() {
    for (int i = 0; i < tagResponseList.size(); i++)
      tagResponseList.get(i).setIschecked(false);

  }

  public class ViewHolder extends BaseViewHolder {

    @BindView(R.id.checkbox_tag)
    CheckBox checkboxTag;

    @BindView(R.id.tv_contet_tag)
    TextView tvContetTag;

    @BindView(R.id.layout_choose_tag_item)
    LinearLayout layoutChooseTagItem;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
