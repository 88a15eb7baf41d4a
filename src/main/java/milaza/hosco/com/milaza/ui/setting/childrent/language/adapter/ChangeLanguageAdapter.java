/*
 * Shows one row per LanguageModel from a list it shares with the caller, with a flag, a name and a
 * checkbox. The adapter never changes the check flags itself. A box turning checked is passed as a
 * row position to INavigation.onViewClick. The owner then updates the models and calls
 * notifyDataSetChanged, and binding redraws every box from its model. getItemChecked reads the
 * choice back.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.language.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.nextfarm.adapter.INavigation;
import milaza.hosco.com.milaza.ui.setting.childrent.language.model.LanguageModel;

public class ChangeLanguageAdapter extends RecyclerView.Adapter<ChangeLanguageAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in, so the caller's changes show after a notify call.
     */
    private List<LanguageModel> data;
    private INavigation callback;

    public ChangeLanguageAdapter(List<LanguageModel> data, INavigation callback) {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_language_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        LanguageModel object = data.get(position);
        if(object != null){
            holder.ivIcon.setImageResource(object.getIcon());
            holder.tvName.setText(object.getName().trim());
            // The old listener is removed before setChecked. Otherwise the programmatic change
            // would fire the listener left from an earlier binding of this recycled holder, which
            // may report a different position.
            holder.cbLanguage.setOnCheckedChangeListener(null);
            holder.cbLanguage.setChecked(object.isChecked());
            holder.cbLanguage.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a box turning checked is forwarded; unchecking is not reported.
                if(isChecked && callback != null){
                    callback.onViewClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Returns the first checked model in list order, or null if none is checked.
     */
    public LanguageModel getItemChecked(){
        for (int i = 0; i < data.size() ; i++) {
            LanguageModel item = data.get(i);
            if(item.isChecked()){
                return item;
            }
        }
        return null;
    }

    public static class ViewHolder extends BaseViewHolder{
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.cbLanguage)
        CheckBox cbLanguage;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
