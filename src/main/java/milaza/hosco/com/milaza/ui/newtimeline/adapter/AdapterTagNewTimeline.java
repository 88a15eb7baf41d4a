/*
 * Displays tag names as plain text rows, with no selection or click handling. The adapter owns its
 * list. updateData appends and clearList empties, and each is followed by a full refresh. To
 * replace the contents, call clearList and then updateData.
 */
package milaza.hosco.com.milaza.ui.newtimeline.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;

public class AdapterTagNewTimeline extends RecyclerView.Adapter<AdapterTagNewTimeline.ViewHolder> {

    /**
     * Starts empty and is changed only in place by updateData and clearList.
     */
    List<TagResponse> focomboboxResponses = new ArrayList<>();

    @NonNull
    @Override
    public AdapterTagNewTimeline.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterTagNewTimeline.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tag_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterTagNewTimeline.ViewHolder viewHolder, int i) {
        TagResponse response = focomboboxResponses.get(i);
        // Only the name is shown; other TagResponse state, such as its checked flag, is ignored
        // here.
        viewHolder.tvContent.setText(response.getName());
    }

    @Override
    public int getItemCount() {
        return focomboboxResponses.size();
    }

    public void updateData(List<TagResponse> list) {
        // Appends without removing duplicates, so the same tags passed twice appear twice.
        focomboboxResponses.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        focomboboxResponses.clear();
        notifyDataSetChanged();
    }


    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_content_item_tag_qa)
        TextView tvContent;

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
