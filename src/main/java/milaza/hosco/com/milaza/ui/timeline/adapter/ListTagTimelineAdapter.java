/*
 * Shows the names of a list of TagTimelineModel items as RecyclerView rows. The constructor keeps
 * the caller's list and context, onCreateViewHolder inflates item_list_tag_qa rows, and
 * onBindViewHolder writes each model's name into the row's text view. The list is read directly on
 * every bind and count, so changes made to it appear only after the caller notifies the adapter.
 */
package milaza.hosco.com.milaza.ui.timeline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.timeline.model.TagTimelineModel;

public class ListTagTimelineAdapter extends RecyclerView.Adapter<ListTagTimelineAdapter.ViewHolder> {

    private List<TagTimelineModel> stringList;
    private Context context;

    public ListTagTimelineAdapter(List<TagTimelineModel> stringList, Context context) {
        this.stringList = stringList;
        this.context = context;
    }

    @NonNull
    @Override
    public ListTagTimelineAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_tag_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListTagTimelineAdapter.ViewHolder holder, int position) {
        TagTimelineModel tagTimelineModel = stringList.get(position);
        // Appending an empty string turns the name into a String whatever its type, so a null name
        // is shown as the text null.
        holder.tvContentItemTagQa.setText(tagTimelineModel.getName() + "");
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContentItemTagQa;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContentItemTagQa = (TextView) itemView.findViewById(R.id.tv_content_item_tag_qa);
        }
    }

}
