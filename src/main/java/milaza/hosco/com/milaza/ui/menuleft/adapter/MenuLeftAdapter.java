/*
 * Turns a list of MenuModel entries into RecyclerView rows inflated from item_menu_left. The
 * RecyclerView asks getItemCount for the row count, calls onCreateViewHolder for each new row
 * view, then onBindViewHolder to fill it. Click listeners are set once per holder and turn a tap
 * into a list index at the moment it happens. The adapter keeps the caller's list reference rather
 * than copying it, so rows change when that list is edited and the adapter is notified.
 */
package milaza.hosco.com.milaza.ui.menuleft.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.model.MenuModel;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.INavigation;

/**
 * Left menu rows: icon and name of each MenuModel. A tap on the row goes to onViewClick, a tap on
 * the icon to onIconClick. The list is the caller's own; a null list shows no rows.
 */
public class MenuLeftAdapter extends RecyclerView.Adapter<MenuLeftAdapter.MenuViewHolder> {

    /**
     * May be null; each click listener checks for that and then ignores the tap.
     */
    private final INavigation navigation;
    private final List<MenuModel> data;

    public MenuLeftAdapter(INavigation navigation, List<MenuModel> data) {
        this.navigation = navigation;
        this.data = data;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView adds it itself; parent
        // only supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_left, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // Called only for positions below getItemCount, so a null list never reaches this line.
        MenuModel model = data.get(position);
        holder.ivIcon.setImageResource(model.getIcon());
        holder.tvName.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return data != null ? data.size() : 0;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        MenuViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivMenuLeftIcon);
            tvName = itemView.findViewById(R.id.tvMenuLeftName);
            // The position is read at tap time rather than kept from binding, so it stays right
            // after rows move. It is NO_POSITION while a change is not yet laid out, and such taps
            // are dropped.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (navigation != null && position != RecyclerView.NO_POSITION) {
                    navigation.onViewClick(position);
                }
            });
            // The icon has its own listener, which takes the tap, so tapping the icon reports
            // onIconClick instead of onViewClick.
            ivIcon.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (navigation != null && position != RecyclerView.NO_POSITION) {
                    navigation.onIconClick(position);
                }
            });
        }
    }
}
