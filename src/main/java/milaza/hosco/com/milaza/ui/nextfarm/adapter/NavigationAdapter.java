/*
 * Holds a private copy of the farm list and one selected index, and turns them into drawer rows.
 * refreshAdapter swaps the whole list and redraws every row. setSelected redraws only the old and
 * new highlighted rows. onBindViewHolder reads both the list and selected, so the highlight always
 * matches the current index. Taps are turned into positions when they happen and passed to the
 * INavigation given at construction, which may be null.
 */
package milaza.hosco.com.milaza.ui.nextfarm.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.FarmModel;

/**
 * Farm rows of the drawer: the farm's drawableId icon and its name, the selected row highlighted.
 * A tap on the row goes to onViewClick, a tap on the icon to onIconClick.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.FarmViewHolder> {

    private final INavigation navigation;
    /**
     * Owned by the adapter. refreshAdapter copies the caller's farms into it, so later edits to
     * the caller's list do not change the rows.
     */
    private final List<FarmModel> data = new ArrayList<>();
    /**
     * -1 means no row is highlighted. refreshAdapter leaves this value as it is, so the index
     * keeps pointing at the same position in the new list.
     */
    private int selected = -1;

    public NavigationAdapter(INavigation navigation) {
        this.navigation = navigation;
    }

    /**
     * Replaces the rows with the given farms; null clears them.
     */
    public void refreshAdapter(List<FarmModel> farms) {
        data.clear();
        if (farms != null) {
            data.addAll(farms);
        }
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Highlights the row at position and clears the previous highlight.
     */
    public void setSelected(int position) {
        int previous = selected;
        selected = position;
        // Each notify is range-checked, so -1 or an index past the end is stored without redrawing
        // anything. For example, with 6 rows, going from 2 to 5 redraws rows 2 and 5, and going
        // from 2 to -1 redraws only row 2.
        if (previous >= 0 && previous < data.size()) {
            notifyItemChanged(previous);
        }
        if (position >= 0 && position < data.size()) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public FarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_farm, parent, false);
        return new FarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FarmViewHolder holder, int position) {
        FarmModel farm = data.get(position);
        // 0 is never a valid Android resource id, so it stands for "no icon" and the default farm
        // image is shown instead.
        if (farm.getDrawableId() != 0) {
            holder.ivIcon.setImageResource(farm.getDrawableId());
        } else {
            holder.ivIcon.setImageResource(R.drawable.ic_image_farm);
        }
        holder.tvName.setText(farm.getName());
        // Both colours are always set because holders are reused. Otherwise a recycled row could
        // keep the highlight of the row it showed before.
        holder.itemView.setBackgroundColor(position == selected
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.c_ebebeb)
                : ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class FarmViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        FarmViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivNavigationFarmIcon);
            tvName = itemView.findViewById(R.id.tvNavigationFarmName);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The position is read at tap time; taps while it is NO_POSITION are dropped, and
                // so are all taps when navigation is null.
                if (navigation != null && position != RecyclerView.NO_POSITION) {
                    navigation.onViewClick(position);
                }
            });
            // The icon's own listener takes the tap, so an icon tap reports onIconClick only,
            // never onViewClick too.
            ivIcon.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (navigation != null && position != RecyclerView.NO_POSITION) {
                    navigation.onIconClick(position);
                }
            });
        }
    }
}
