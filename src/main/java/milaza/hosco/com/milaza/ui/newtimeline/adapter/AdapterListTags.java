/*
 * Shows a list of tags, each with a checkbox. The checked state is kept in the TagResponse
 * objects, so it survives row recycling. updateData appends items and clearData empties the list,
 * and both refresh every row. Tapping the row toggles the item and its box together, and tapping
 * the box copies its new state into the item. resetCheckbox unchecks every item.
 */
package milaza.hosco.com.milaza.ui.newtimeline.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;

public class AdapterListTags extends RecyclerView.Adapter<AdapterListTags.ViewHolder> {
    /**
     * Owned by the adapter and starting empty; since updateData appends, replacing the contents
     * means clearData first.
     */
    List<TagResponse> tagResponseList = new ArrayList<>();

    private clickChooseTag clickChooseTag;

    public interface clickChooseTag {
        void onClick(String nametag);
    }

    public void setClickChooseTag(AdapterListTags.clickChooseTag clickChooseTag) {
        this.clickChooseTag = clickChooseTag;
    }

    @NonNull
    @Override
    public AdapterListTags.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View V = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tag, parent, false);
        return new AdapterListTags.ViewHolder(V);
    }

    public void onBindViewHolder(@NonNull AdapterListTags.ViewHolder viewHolder, int i) {
        final TagResponse tagResponse = tagResponseList.get(i);
        if (tagResponse != null) {
            viewHolder.tvContetTag.setText(tagResponse.getName());
        }
        // The box is set in both branches because a recycled holder may still show the previous
        // row's state.
        if (tagResponse.isIschecked()){
            viewHolder.checkboxTag.setChecked(true);
        }else {
            viewHolder.checkboxTag.setChecked(false);
        }
        viewHolder.layoutChooseTagItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model and the box are flipped together, so they stay in step even though the
                // row tap bypasses the checkbox's own toggle.
                if (tagResponse.isIschecked()){
                    tagResponse.setIschecked(false);
                    viewHolder.checkboxTag.setChecked(false);
                }else {
                    tagResponse.setIschecked(true);
                    viewHolder.checkboxTag.setChecked(true);
                }
            }
        });

        viewHolder.checkboxTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state being stored.
                tagResponse.setIschecked(viewHolder.checkboxTag.isChecked());
            }
        });
    }

    public int getItemCount() {
        return tagResponseList == null ? 0 : tagResponseList.size();
    }

    public void updateData(List<TagResponse> list) {
        // Items are appended after existing ones, so calling this twice with the same list shows
        // each tag twice.
        tagResponseList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        tagResponseList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the model is changed, so rows already on screen keep their boxes until they are bound
     * again or the caller refreshes the adapter.
     */
    public void resetCheckbox(){
        for (int i = 0;i<tagResponseList.size();i++){
            tagResponseList.get(i).setIschecked(false);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.checkbox_tag)
        CheckBox checkboxTag;
        @BindView(R.id.tv_contet_tag)
        TextView tvContetTag;
        @BindView(R.id.layout_choose_tag_item)
        LinearLayout layoutChooseTagItem;
        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }

}
