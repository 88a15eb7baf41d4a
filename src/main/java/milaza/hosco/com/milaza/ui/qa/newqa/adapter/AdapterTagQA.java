/*
 * Shows a plain list of tag names, one text row for each QuestionTagResponse in stringList, with
 * no selection or filtering. updateData appends to the list and clearList empties it, and each
 * asks for a full refresh.
 */
package milaza.hosco.com.milaza.ui.qa.newqa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;

public class AdapterTagQA extends RecyclerView.Adapter<AdapterTagQA.ViewHolder> {

  private List<QuestionTagResponse> stringList = new ArrayList<>();

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_tag_qa, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    QuestionTagResponse tagResponse = stringList.get(i);
    // Concatenating with an empty string turns a null name into the text "null" instead of passing
    // null to setText.
    viewHolder.tvContentItemTagQa.setText(tagResponse.getName() + "");
  }

  @Override
  public int getItemCount() {
    return stringList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView tvContentItemTagQa;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      tvContentItemTagQa = itemView.findViewById(R.id.tv_content_item_tag_qa);
    }
  }

  public void updateData(List<QuestionTagResponse> list) {
    // Appends, so calling this twice without clearList shows each tag twice.
    this.stringList.addAll(list);
    notifyDataSetChanged();
  }

  public void clearList() {
    this.stringList.clear();
    notifyDataSetChanged();
  }
}
