/*
 * A filterable, checkable list of FocomboboxResponse items used to pick entries. responseList
 * holds every loaded item and listFillter holds the items shown. A filter run points listFillter
 * either at responseList or at a new list of matches. Ticking a row writes the checked state into
 * the item object itself, so ticks survive filtering and rebinding. resetCheckbox clears those
 * flags on every loaded item.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason.adapter;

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
import milaza.hosco.com.milaza.ui.seasons.newseason.model.FocomboboxResponse;

public class AdapterProducerDialog extends RecyclerView.Adapter<AdapterProducerDialog.ViewHolder> implements Filterable {
    private chooseItem chooseItem;
    List<FocomboboxResponse> responseList = new ArrayList<>();
    /**
     * Starts as the same list object as responseList, so items from updateData appear before any
     * filter runs. After a non-empty filter it is a separate list, and later updateData or
     * clearData calls change only responseList until the filter runs again.
     */
    List<FocomboboxResponse> listFillter = responseList;

    public void setChooseItem(AdapterProducerDialog.chooseItem chooseItem) {
        this.chooseItem = chooseItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tag, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The position indexes the shown list, which matches the count getItemCount reports.
        FocomboboxResponse mFocomboboxResponse = listFillter.get(i);
        if (mFocomboboxResponse != null) {
            viewHolder.tvContetTag.setText(mFocomboboxResponse.getName());
        }
        // Both branches set the box explicitly, because a recycled holder still shows the previous
        // row's tick.
        if (mFocomboboxResponse.isIschecked()) {
            viewHolder.checkboxTag.setChecked(true);
        } else {
            viewHolder.checkboxTag.setChecked(false);
        }
        // Tapping the row flips the item's flag and the box together. The listener captures this
        // bind's item and is replaced on every bind, so a recycled holder never toggles its old
        // item.
        viewHolder.layoutChooseTagItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFocomboboxResponse.isIschecked()) {
                    mFocomboboxResponse.setIschecked(false);
                    viewHolder.checkboxTag.setChecked(false);
                } else {
                    mFocomboboxResponse.setIschecked(true);
                    viewHolder.checkboxTag.setChecked(true);
                }
            }
        });


        viewHolder.checkboxTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A direct tap has already flipped the box, so the item only copies the box's new
                // state.
                mFocomboboxResponse.setIschecked(viewHolder.checkboxTag.isChecked());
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
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching ignores case on the name, or checks the id as text. For example, "12"
                // matches id 120 or the name "Lot 12". An empty constraint brings back the whole
                // responseList.
                String char222 = constraint.toString();
                List<FocomboboxResponse> filtered;
                if (char222.isEmpty()) {
                    filtered = responseList;
                } else {
                    List<FocomboboxResponse> listsearch = new ArrayList<>();
                    for (FocomboboxResponse focomboboxResponse : responseList) {
                        if (focomboboxResponse.getName().toLowerCase().contains(char222.toLowerCase()) || String.valueOf(focomboboxResponse.getId())
                                .contains(char222.toLowerCase())) {
                            listsearch.add(focomboboxResponse);
                        }
                    }
                    filtered = listsearch;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the filter's result and redraws every row.
                listFillter = (List<FocomboboxResponse>) results.values;
                notifyDataSetChanged();
            }
        };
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

    public interface chooseItem {
        void onClick(FocomboboxResponse focomboboxResponse);

    }

    /**
     * Appends to the full list rather than replacing it. The new items show only while listFillter
     * is still the same object as responseList.
     */
    public void updateData(List<FocomboboxResponse> listDataFertilizers) {
        responseList.addAll(listDataFertilizers);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.responseList.clear();
        notifyDataSetChanged();
    }
    /**
     * Clears the flag on every loaded item without notifying the adapter. Boxes already on screen
     * keep their ticks until their rows are bound again.
     */
    public void resetCheckbox(){
        for (int i=0;i<responseList.size();i++){
            responseList.get(i).setIschecked(false);
        }

    }
}
