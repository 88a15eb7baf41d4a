/*
 * Shows timeline comments in a RecyclerView and reports taps on each comment's like label to a
 * listener. Rows are inflated from item_list_comment and filled by ViewHolder.bindData from the
 * comment's content, author name, creation time, picture and liked flag, while the row's reply
 * blocks and reply label are always hidden. updateData appends to the list, clearData empties it,
 * and both redraw every row. A partial rebind with the Constants.UPDATE_LIKE payload only
 * recolours the like label from the current isLiked value.
 */
package milaza.hosco.com.milaza.ui.timeline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.devs.readmoreoption.ReadMoreOption;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.network.response.CommentRespone;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class ReplyCommentAdapter extends RecyclerView.Adapter<ReplyCommentAdapter.ViewHolder> {
    /**
     * Starts empty and is only appended to or cleared by this class; the positions passed to the
     * binders index into it.
     */
    List<CommentRespone> commentResponeList = new ArrayList<>();
    private Context context;
    /**
     * Built once in the constructor and shared by every holder, so long comment text is shortened
     * with gray view-more and hide-less labels.
     */
    private ReadMoreOption readMoreOption;
    /**
     * Set through setLikeClickComment; each like click set up in bindData calls it.
     */
    private likeClickComment likeClickComment;

    public void setLikeClickComment(ReplyCommentAdapter.likeClickComment likeClickComment) {
        this.likeClickComment = likeClickComment;
    }

    public ReplyCommentAdapter(Context context) {
        this.context = context;

        //read more
        readMoreOption = new ReadMoreOption.Builder(context)
                .textLength(300, 2)
                .moreLabel(context.getResources().getString(R.string.txt_view_more))
                .lessLabel(context.getResources().getString(R.string.txt_hide_less))
                .moreLabelColor(context.getResources().getColor(R.color.gray))
                .lessLabelColor(context.getResources().getColor(R.color.gray))
                .build();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, which the payload binder then uses
        // for its colour lookups.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_comment, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (commentResponeList != null) {
            holder.bindData(commentResponeList.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked; any other payload, or none at all, falls through to
        // super, which does the full bind through the two-argument onBindViewHolder.
        if (payloads.size() > 0 && payloads.get(0) != null && payloads.get(0).equals(Constants.UPDATE_LIKE)) {
            try {
                CommentRespone commentRespone = commentResponeList.get(position);
                if (commentRespone != null) {
                    try {
                        // Same colour rule as bindData: colorPrimary when liked, colorGray
                        // otherwise.
                        if (commentRespone.isLiked()) {
                            holder.tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        } else {
                            holder.tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorGray));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return commentResponeList == null ? 0 : commentResponeList.size();
    }

    /**
     * Appends rather than replaces, so a further page is added to the end; call clearData first to
     * show a fresh list. A null argument makes addAll throw.
     */
    public void updateData(List<CommentRespone> commentRespones) {
        commentResponeList.addAll(commentRespones);
        notifyDataSetChanged();
    }

    public void clearData() {
        commentResponeList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.img_avatar_listcomment_timeline)
        CircularImageView imgAvatarListcommentTimeline;
        @BindView(R.id.tv_name_user_comment_timeline)
        TextView tvNameUserCommentTimeline;
        @BindView(R.id.tv_content_comment_timeline)
        TextView tvContentCommentTimeline;
        @BindView(R.id.tv_time_commented_timeline)
        TextView tvTimeCommentedTimeline;
        @BindView(R.id.tv_like_comment_timeline)
        TextView tvLikeCommentTimeline;
        @BindView(R.id.tv_repply_comment_timeline)
        TextView tvRepplyCommentTimeline;
        @BindView(R.id.img_avatarUser_repply_comment1)
        CircularImageView imgAvatarUserRepplyComment1;
        @BindView(R.id.tv_nameuser_repply_comment1)
        TextView tvNameuserRepplyComment1;
        @BindView(R.id.tv_content_repply_comment1)
        TextView tvContentRepplyComment1;
        @BindView(R.id.layout_reply1)
        LinearLayout layoutReply1;
        @BindView(R.id.img_avatarUser_repply_comment2)
        CircularImageView imgAvatarUserRepplyComment2;
        @BindView(R.id.tv_nameuser_repply_comment2)
        TextView tvNameuserRepplyComment2;
        @BindView(R.id.tv_content_repply_comment2)
        TextView tvContentRepplyComment2;
        @BindView(R.id.layout_reply2)
        LinearLayout layoutReply2;
        @BindView(R.id.img_avatarUser_repply_comment3)
        CircularImageView imgAvatarUserRepplyComment3;
        @BindView(R.id.tv_nameuser_repply_comment3)
        TextView tvNameuserRepplyComment3;
        @BindView(R.id.tv_content_repply_comment3)
        TextView tvContentRepplyComment3;
        @BindView(R.id.layout_reply3)
        LinearLayout layoutReply3;
        private Context context;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
        }

        void bindData(CommentRespone commentResponse) {
            // The content may hold HTML, and fromHtml followed by toString keeps only its text.
            // All newlines are then removed and the ends trimmed before read-more is applied, so
            // 'a<br>b' shows as 'ab'.
            readMoreOption.addReadMoreTo(tvContentCommentTimeline, Html.fromHtml(commentResponse.getContent()).toString().replaceAll("\n", "").trim());
            tvNameUserCommentTimeline.setText(commentResponse.getFirstname() + " " + commentResponse.getLastname());
            tvTimeCommentedTimeline.setText(CommonUtils.convertTimeAgo2(context, commentResponse.getCreateTime()));

            // A null picture falls back to the ic_person_no_image drawable; any other value is
            // loaded as a bitmap by Glide.
            if (commentResponse.getPicture() != null) {
                Glide.with(context).asBitmap().load(commentResponse.getPicture()).into(imgAvatarListcommentTimeline);
            } else
                Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_person_no_image)).into(imgAvatarListcommentTimeline);
            // Every bind hides the three reply blocks and the reply label, so a recycled row never
            // keeps them visible from earlier use.
            layoutReply1.setVisibility(View.GONE);
            layoutReply2.setVisibility(View.GONE);
            layoutReply3.setVisibility(View.GONE);
            tvRepplyCommentTimeline.setVisibility(View.GONE);
            if (commentResponse.isLiked())
                tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            else
                tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorGray));
            // A new listener is set on each bind so that it captures the current comment. The
            // position is read with getAdapterPosition at click time, which can differ from the
            // bind position after inserts or removals.
            tvLikeCommentTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeClickComment.onClick(commentResponse, getAdapterPosition());
                }
            });

        }
    }

    /**
     * Callback for like taps; it receives the tapped comment and its adapter position.
     */
    public interface likeClickComment {
        void onClick(CommentRespone commentRespone, int position);
    }
}
