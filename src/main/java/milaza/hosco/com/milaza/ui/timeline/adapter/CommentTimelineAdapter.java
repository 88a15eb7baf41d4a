/*
 * Shows timeline comments in a RecyclerView, each row with author, avatar, relative time, a like
 * label and up to three of its replies. Callers append rows through updateData or addMore and
 * empty the list through clearData. RecyclerView then inflates item_list_comment holders and calls
 * bindData for each position. A like change can be redrawn alone by notifying a row with the
 * Constants.UPDATE_LIKE payload, which only recolors the like label. Taps go out through two
 * listener interfaces that must be set before rows are clicked.
 */
package milaza.hosco.com.milaza.ui.timeline.adapter;

import android.annotation.SuppressLint;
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
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CommentResponse;
import milaza.hosco.com.milaza.ui.timeline.comments.model.Sub;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class CommentTimelineAdapter extends RecyclerView.Adapter<CommentTimelineAdapter.ViewHolder> {

    /**
     * Built once in the constructor and shared by every holder, so all rows use the same
     * truncation length, more/less labels and label colors.
     */
    private ReadMoreOption readMoreOption;
    /**
     * Backing list in display order: adapter position i is index i here. It starts empty and only
     * grows through the add methods until clearData.
     */
    List<CommentResponse> commentResponeList;
    /**
     * Set in the constructor and overwritten with the parent's context in onCreateViewHolder. The
     * payload bind path reads it for colors.
     */
    public Context context;


    /**
     * Receives like taps from every row; see setLikeClickComment.
     */
    private likeClickComment likeClickComment;

    /**
     * Must be set before any like label is tapped, since the click handler calls it directly.
     */
    public void setLikeClickComment(milaza.hosco.com.milaza.ui.timeline.adapter.CommentTimelineAdapter.likeClickComment likeClickComment) {
        this.likeClickComment = likeClickComment;
    }

    /**
     * Receives reply taps, with the parent comment id, from several views in each row.
     */
    private clickRepllyComment clickRepllyComment;

    /**
     * Must be set before any reply view is tapped; five views per row route to it.
     */
    public void setClickRepllyComment(milaza.hosco.com.milaza.ui.timeline.adapter.CommentTimelineAdapter.clickRepllyComment clickRepllyComment) {
        this.clickRepllyComment = clickRepllyComment;
    }

    /**
     * Starts with an empty list, so getItemCount returns 0 until data is added.
     */
    public CommentTimelineAdapter(Context context) {
        this.context = context;
        this.commentResponeList = new ArrayList<>();
        // Labels and colors are read from resources here, so the given context must resolve them.
        readMoreOption = new ReadMoreOption.Builder(context)
                .textLength(300, 2)
                .moreLabel(context.getResources().getString(R.string.txt_view_more))
                .lessLabel(context.getResources().getString(R.string.txt_hide_less))
                .moreLabelColor(context.getResources().getColor(R.color.gray))
                .lessLabelColor(context.getResources().getColor(R.color.gray))
                .build();

    }

    public void updateData(List<CommentResponse> commentResponses) {
        // Records the old size before appending so the insert notice covers only the new rows. For
        // example, 10 rows plus 5 gives notifyItemRangeInserted(10, 5), and existing rows are not
        // rebound.
        int start = this.getItemCount();
        commentResponeList.addAll(commentResponses);
        notifyItemRangeInserted(start, commentResponses.size());
    }

    public void clearData() {
        this.commentResponeList.clear();
        // Every row is gone, so the whole data set is reported changed rather than a ranged
        // removal.
        notifyDataSetChanged();
    }

    public void addMore(List<CommentResponse> commentResponses) {
        // Same append-and-notify steps as updateData: new rows go after the current last one.
        int start = this.getItemCount();
        commentResponeList.addAll(commentResponses);
        notifyItemRangeInserted(start, commentResponses.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Refreshes the adapter context from the parent each time a holder is created, so the
        // payload path uses the RecyclerView's context.
        context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_comment, viewGroup, false);

        // The holder gets the same parent context and keeps it for its own binding.
        return new ViewHolder(view, viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i, @NonNull List<Object> payloads) {
        // Only the first payload is checked. If it equals Constants.UPDATE_LIKE, the row keeps its
        // text, images and listeners and only the like color changes, so avatars are not reloaded.
        if (payloads.size() > 0 && payloads.get(0) != null
                && payloads.get(0).equals(Constants.UPDATE_LIKE)) {
            // Exceptions from the lookup or the color calls are printed and swallowed, leaving the
            // row as it was.
            try {
                // Index i is the bound position, read from the backing list as in the full bind.
                CommentResponse model = commentResponeList.get(i);
                if (model != null) {
                    try {
                        // Same colors as bindData: colorPrimary when liked, colorGray otherwise.
                        if (model.isLiked()) {
                            viewHolder.tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        } else {
                            viewHolder.tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorGray));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty or different payload list falls through to the default, which does a full
            // bind through the two-argument onBindViewHolder.
            super.onBindViewHolder(viewHolder, i, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // A full bind hands the whole model to the holder, which resets and refills every view.
        holder.bindData(commentResponeList.get(i));
    }

    @Override
    public int getItemCount() {

        // Returns 0 instead of failing if the list reference were ever null.
        return commentResponeList == null ? 0 : commentResponeList.size();
    }

    /**
     * Non-static inner class, so bindData can use the adapter's readMoreOption and both listeners.
     */
    public class ViewHolder extends BaseViewHolder {

        /**
         * These fields are filled from the ids below by the binding class, which needs them to
         * stay non-private.
         */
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
        @BindView(R.id.layout_reply1)
        LinearLayout layoutReply1;
        @BindView(R.id.img_avatarUser_repply_comment1)
        CircularImageView imgAvatarUserRepplyComment1;
        @BindView(R.id.tv_nameuser_repply_comment1)
        TextView tvNameuserRepplyComment1;
        @BindView(R.id.tv_content_repply_comment1)
        TextView tvContentRepplyComment1;
        @BindView(R.id.layout_reply2)
        LinearLayout layoutReply2;
        @BindView(R.id.img_avatarUser_repply_comment2)
        CircularImageView imgAvatarUserRepplyComment2;
        @BindView(R.id.tv_nameuser_repply_comment2)
        TextView tvNameuserRepplyComment2;
        @BindView(R.id.tv_content_repply_comment2)
        TextView tvContentRepplyComment2;
        @BindView(R.id.layout_reply3)
        LinearLayout layoutReply3;
        @BindView(R.id.img_avatarUser_repply_comment3)
        CircularImageView imgAvatarUserRepplyComment3;
        @BindView(R.id.tv_nameuser_repply_comment3)
        TextView tvNameuserRepplyComment3;
        @BindView(R.id.tv_content_repply_comment3)
        TextView tvContentRepplyComment3;
        @BindView(R.id.tv_more_reply_comment_timeline)
        TextView tvMoreReplyCommentTimeline;

        /**
         * Parent context from onCreateViewHolder, used for Glide loads, resources and the time
         * text.
         */
        private Context context;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

        }

        @SuppressLint("ResourceAsColor")
        void bindData(CommentResponse model) {
            // Content arrives as HTML. It is parsed to plain text, every newline is removed and
            // the result is trimmed before read-more truncation; for example, text in a paragraph
            // tag loses the newlines the parse adds.
            readMoreOption.addReadMoreTo(tvContentCommentTimeline, Html.fromHtml(model.getContent()).toString().replaceAll("\n", "").trim());
            // Author name is the first and last name joined by one space.
            tvNameUserCommentTimeline.setText(model.getFirstname() + " " + model.getLastname());
            // Relative time text is built from the creation time by CommonUtils.
            tvTimeCommentedTimeline.setText(CommonUtils.convertTimeAgo2(context, model.getCreateTime()));
            // A null picture falls back to the bundled placeholder drawable; otherwise the picture
            // is loaded as a bitmap.
            if (model.getPicture() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(model.getPicture())
                        .into(imgAvatarListcommentTimeline);
            } else {
                Glide.with(context)
                        .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                        .into(imgAvatarListcommentTimeline);
            }

            // Sets the initial like color. The UPDATE_LIKE payload path repeats this choice
            // without a full bind.
            if (model.isLiked()) {
                tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            } else {
                tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorGray));
            }
            // All optional views are hidden first because holders are reused. Without this, a
            // holder reused after a comment with three replies would still show three rows.
            tvMoreReplyCommentTimeline.setVisibility(View.GONE);
            layoutReply1.setVisibility(View.GONE);
            layoutReply2.setVisibility(View.GONE);
            layoutReply3.setVisibility(View.GONE);
            // Subs holds the replies. The branches by count choose how many rows to show, and an
            // empty list leaves every row hidden.
            if (model.getSubs().size() > 0) {
                // One reply fills row 1 only.
                if (model.getSubs().size() == 1) {
                    layoutReply1.setVisibility(View.VISIBLE);
                    tvContentRepplyComment1.setText(model.getSubs().get(0).getContent());
                    tvNameuserRepplyComment1.setText(model.getSubs().get(0).getFirstname() + " " + model.getSubs().get(0).getLastname());
                    if (model.getSubs().get(0).getPicture() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(model.getSubs().get(0).getPicture())
                                .into(imgAvatarUserRepplyComment1);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                                .into(imgAvatarUserRepplyComment1);
                    }


                } else if (model.getSubs().size() == 2) {
                    // Two replies fill rows 1 and 2 in list order.
                    layoutReply1.setVisibility(View.VISIBLE);
                    layoutReply2.setVisibility(View.VISIBLE);
                    tvContentRepplyComment1.setText(model.getSubs().get(0).getContent());
                    tvNameuserRepplyComment1.setText(model.getSubs().get(0).getFirstname() + " " + model.getSubs().get(0).getLastname());
                    if (model.getSubs().get(0).getPicture() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(model.getSubs().get(0).getPicture())
                                .into(imgAvatarUserRepplyComment1);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                                .into(imgAvatarUserRepplyComment1);
                    }
                    // The second reply (index 1) goes to row 2, with the same placeholder rule for
                    // its avatar.
                    tvContentRepplyComment2.setText(model.getSubs().get(1).getContent());
                    tvNameuserRepplyComment2.setText(model.getSubs().get(1).getFirstname() + " " + model.getSubs().get(1).getLastname());
                    if (model.getSubs().get(1).getPicture() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(model.getSubs().get(1).getPicture())
                                .into(imgAvatarUserRepplyComment2);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                                .into(imgAvatarUserRepplyComment2);
                    }

                } else if (model.getSubs().size() == 3) {
                    // index of the last reply; the last three replies are shown
                    int size = model.getSubs().size() - 1;
                    layoutReply1.setVisibility(View.VISIBLE);
                    layoutReply2.setVisibility(View.VISIBLE);
                    layoutReply3.setVisibility(View.VISIBLE);
                    // With three replies, size is 2, so rows 1, 2 and 3 read indices 0, 1 and 2.
                    tvContentRepplyComment1.setText(model.getSubs().get(size - 2).getContent());
                    tvNameuserRepplyComment1.setText(model.getSubs().get(size - 2).getFirstname() + " " + model.getSubs().get(size - 2).getLastname());
                    if (model.getSubs().get(size - 2).getPicture() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(model.getSubs().get(size - 2).getPicture())
                                .into(imgAvatarUserRepplyComment1);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                                .into(imgAvatarUserRepplyComment1);
                    }
                    tvContentRepplyComment2.setText(model.getSubs().get(size - 1).getContent());
                    tvNameuserRepplyComment2.setText(model.getSubs().get(size - 1).getFirstname() + " " + model.getSubs().get(size - 1).getLastname());
                    if (model.getSubs().get(size - 1).getPicture() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(model.getSubs().get(size - 1).getPicture())
                                .into(imgAvatarUserRepplyComment2);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                                .into(imgAvatarUserRepplyComment2);
                    }
                    tvContentRepplyComment3.setText(model.getSubs().get(size).getContent());
                    tvNameuserRepplyComment3.setText(model.getSubs().get(size).getFirstname() + " " + model.getSubs().get(size).getLastname());
                    if (model.getSubs().get(size).getPicture() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(model.getSubs().get(size).getPicture())
                                .into(imgAvatarUserRepplyComment3);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                                .into(imgAvatarUserRepplyComment3);
                    }
                } else if (model.getSubs().size() > 3) {
                    // With more than three replies only the last three are shown. For example, 5
                    // replies give size 4, so the rows read indices 2, 3 and 4, the oldest of them
                    // in row 1.
                    int size = model.getSubs().size() - 1;
                    layoutReply1.setVisibility(View.VISIBLE);
                    layoutReply2.setVisibility(View.VISIBLE);
                    layoutReply3.setVisibility(View.VISIBLE);
                    tvMoreReplyCommentTimeline.setVisibility(View.VISIBLE);
                    // The count comes from getTotalSub, not from the list size, minus the three
                    // shown rows; a total of 7 gives 4.
                    tvMoreReplyCommentTimeline.setText(context.getResources().getString(R.string.txt_view_more) + " " +
                            (model.getTotalSub() - 3) + " " + context.getResources().getString(R.string.txt_more_reply));
                    tvContentRepplyComment1.setText(model.getSubs().get(size - 2).getContent());
                    tvNameuserRepplyComment1.setText(model.getSubs().get(size - 2).getFirstname() + " " + model.getSubs().get(size - 2).getLastname());
                    if (model.getSubs().get(size - 2).getPicture() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(model.getSubs().get(size - 2).getPicture())
                                .into(imgAvatarUserRepplyComment1);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                                .into(imgAvatarUserRepplyComment1);
                    }
                    tvContentRepplyComment2.setText(model.getSubs().get(size - 1).getContent());
                    tvNameuserRepplyComment2.setText(model.getSubs().get(size - 1).getFirstname() + " " + model.getSubs().get(size - 1).getLastname());
                    if (model.getSubs().get(size - 1).getPicture() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(model.getSubs().get(size - 1).getPicture())
                                .into(imgAvatarUserRepplyComment2);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                                .into(imgAvatarUserRepplyComment2);
                    }
                    // Row 3 always gets the newest reply in the list, at index size.
                    tvContentRepplyComment3.setText(model.getSubs().get(size).getContent());
                    tvNameuserRepplyComment3.setText(model.getSubs().get(size).getFirstname() + " " + model.getSubs().get(size).getLastname());
                    if (model.getSubs().get(size).getPicture() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(model.getSubs().get(size).getPicture())
                                .into(imgAvatarUserRepplyComment3);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                                .into(imgAvatarUserRepplyComment3);
                    }
                }
            }


            // Listeners are reset on every bind so each captures this row's model. The reply
            // label, the more label and all three reply rows send the same comment id.
            tvRepplyCommentTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickRepllyComment.onClick(model.getId());
                }
            });
            tvMoreReplyCommentTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickRepllyComment.onClick(model.getId());
                }
            });
            // A like tap hands out the whole model, not just its id.
            tvLikeCommentTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the holder's current adapter position so the caller can refer to this
                    // row.
                    likeClickComment.onClick(model, getAdapterPosition());
                }
            });
            layoutReply1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickRepllyComment.onClick(model.getId());
                }
            });
            layoutReply2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickRepllyComment.onClick(model.getId());
                }
            });
            layoutReply3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickRepllyComment.onClick(model.getId());
                }
            });
        }
    }

    /**
     * Callback for like taps, given the comment and its adapter position.
     */
    public interface likeClickComment {
        void onClick(CommentResponse model, int i);
    }

    /**
     * Callback for reply taps, given the id of the parent comment.
     */
    public interface clickRepllyComment {
        void onClick(int commentID);
    }
}
