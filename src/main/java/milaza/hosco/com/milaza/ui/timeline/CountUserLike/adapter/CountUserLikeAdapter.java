/*
 * Shows the users who liked an item as rows of avatar and full name in a RecyclerView. Rows are
 * inflated from one layout, and the view holder's annotated fields are filled by
 * CountUserLikeAdapter$ViewHolder_ViewBinding. Callers add users with updateData and empty the
 * list with clearList, and both make the whole list redraw.
 */
package milaza.hosco.com.milaza.ui.timeline.CountUserLike.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.network.response.UserLikeResponse;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;

public class CountUserLikeAdapter extends RecyclerView.Adapter<CountUserLikeAdapter.ViewHolder> {
    /**
     * Starts empty, and updateData appends to it, so repeated calls add to the rows already shown
     * rather than replace them.
     */
    List<UserLikeResponse> userLikeResponseList = new ArrayList<>();

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_count_user_like, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserLikeResponse userLikeResponse = userLikeResponseList.get(position);
        // Java string concatenation prints a null name part as "null", so first name "Ana" with a
        // null last name shows "Ana null".
        holder.tvNameItemCountUserLike.setText(userLikeResponse.getFirstname()+" "+userLikeResponse.getLastname());

        // Both branches load an image, so a recycled row never keeps the avatar of the user it
        // showed before.
        if (userLikeResponse.getAvatar() != null) {
            Glide.with(holder.itemView.getContext())
                    .load(userLikeResponse.getAvatar())
                    .into(holder.imgAvatarItemCountUserLike);
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(holder.itemView.getContext().getResources()
                            .getDrawable(R.drawable.ic_person_no_image))
                    .into(holder.imgAvatarItemCountUserLike);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if the list field has been set to null.
        return userLikeResponseList == null ? 0 : userLikeResponseList.size();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_avatar_item_count_user_like)
        CircularImageView imgAvatarItemCountUserLike;
        @BindView(R.id.tv_name_item_count_user_like)
        TextView tvNameItemCountUserLike;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    public void updateData(List<UserLikeResponse>userLikeResponses){
        userLikeResponseList.addAll(userLikeResponses);
        // Redraws every row instead of only the appended range.
        notifyDataSetChanged();
    }

    public void clearList() {
        userLikeResponseList.clear();
        notifyDataSetChanged();
    }
}
