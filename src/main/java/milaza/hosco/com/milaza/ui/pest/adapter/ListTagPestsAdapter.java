/*
 * Shows pest-type tags in a RecyclerView, one row per PestTypeModel, with each row's background
 * following the model's selected flag. The list passed to the constructor is used directly, so
 * later changes to it appear only after the caller notifies the adapter. Row clicks are passed to
 * the listener set through setItemClickListener.
 */
package milaza.hosco.com.milaza.ui.pest.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.PestTypeModel;
import milaza.hosco.com.milaza.ui.listenner.IOnItemClick;

public class ListTagPestsAdapter extends RecyclerView.Adapter<ListTagPestsAdapter.ViewHolder> {

    private List<PestTypeModel> stringList;
    private Context context;

    private IOnItemClick clickCallBack;

    public ListTagPestsAdapter(List<PestTypeModel> stringList, Context context) {
        this.stringList = stringList;
        this.context = context;
    }

    @NonNull
    @Override
    public ListTagPestsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_tag_pest, viewGroup, false);
        return new ListTagPestsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final PestTypeModel tag = stringList.get(i);
        if (tag != null) {
            // Appending an empty string makes a null name show as the text "null" instead of
            // failing.
            viewHolder.tvContentItemTagQa.setText(tag.getName() + "");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallBack != null) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it stays correct after rows move; clicks before a listener is set are
                        // ignored.
                        clickCallBack.onItemClick(tag, viewHolder.getAdapterPosition());
                    }
                }
            });

            // Both branches set a background because holders are recycled: without the else, a row
            // once shown as selected would keep that background when reused for an unselected tag.
            if (tag.isSelect()) {
                viewHolder.itemView.setBackgroundDrawable(viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.bg_tag_pest_selected));
            }else {
                viewHolder.itemView.setBackgroundDrawable(viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.bg_tag_pest_normal));
            }
        }

    }

    public void setItemClickListener(IOnItemClick<PestTypeModel> clickListener) {
        this.clickCallBack = clickListener;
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
}
