/*
 * Shows the names of FocomboboxResponse items as a RecyclerView list, one item_list_tag_qa row per
 * item. updateData appends to the held list and clearList empties it. Both call
 * notifyDataSetChanged so every row is redrawn. onBindViewHolder reads by position from the same
 * list whose size getItemCount reports, so the two stay in step.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason.adapter;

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
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.FocomboboxResponse;

public class AdapterProducer extends RecyclerView.Adapter<AdapterProducer.ViewHolder> {

    /**
     * Owned by the adapter and changed only through updateData and clearList. The elements are
     * added into this list, so the caller's list object itself is not kept.
     */
    List<FocomboboxResponse> focomboboxResponses = new ArrayList<>();

    @NonNull
    @Override
    public AdapterProducer.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tag_qa,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterProducer.ViewHolder holder, int position) {
        // The position is always below getItemCount, since both use this one list.
        FocomboboxResponse focomboboxResponse = focomboboxResponses.get(position);
        holder.tvContent.setText(focomboboxResponse.getName());
    }

    @Override
    public int getItemCount() {
        return focomboboxResponses.size();
    }
    /**
     * Appends rather than replaces, so passing the same three items twice shows six rows. Call
     * clearList first when loading a fresh set.
     */
    public void updateData(List<FocomboboxResponse> mListFullProduce){
        this.focomboboxResponses.addAll(mListFullProduce);
        notifyDataSetChanged();
    }
    public void clearList(){
        this.focomboboxResponses.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_content_item_tag_qa)
        TextView tvContent;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
