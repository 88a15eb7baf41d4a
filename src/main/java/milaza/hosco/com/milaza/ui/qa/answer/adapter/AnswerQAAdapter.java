/*
 * Shows a list of answers in a RecyclerView, reusing the comment row layout with the reply parts
 * hidden. Data only grows through updateDataAnswer, which appends a page and notifies just the
 * inserted range, and clearDataAnswer empties it. A full bind fills name, time, avatar, shortened
 * answer text and like color, while a bind with the Constants.UPDATE_LIKE payload only recolors
 * the like label. A tap on the like label is passed to the listener given through
 * setLikeClickAnswer, so that listener must be set before any row can be clicked.
 */
package milaza.hosco.com.milaza.ui.qa.answer.adapter;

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
import milaza.hosco.com.milaza.ui.qa.model.AnswerResponse;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class AnswerQAAdapter extends RecyclerView.Adapter<AnswerQAAdapter.ViewHolder> {
    /**
     * Starts as the constructor's context and is replaced by the parent's context whenever a
     * holder is created; the payload path reads its colors from it.
     */
    public Context context;
    /**
     * Starts empty and non-null, and all row data comes from this one list.
     */
    List<AnswerResponse> answerResponseList=new ArrayList<>();
    private ReadMoreOption readMoreOption;

    /**
     * Has no default; a like tap before setLikeClickAnswer is called would fail on a null
     * listener.
     */
    private likeClickAnswer likeClickAnswer;

    public void setLikeClickAnswer(AnswerQAAdapter.likeClickAnswer likeClickAnswer) {
        this.likeClickAnswer = likeClickAnswer;
    }

    public AnswerQAAdapter(Context context) {
        this.context = context;
        // Built once and shared by all rows: text longer than 300 characters is cut and gets gray
        // view-more and hide-less labels.
        readMoreOption = new ReadMoreOption.Builder(context)
                .textLength(300, ReadMoreOption.TYPE_CHARACTER)
                .moreLabel(context.getResources().getString(R.string.txt_view_more))
                .lessLabel(context.getResources().getString(R.string.txt_hide_less))
                .moreLabelColor(context.getResources().getColor(R.color.gray))
                .lessLabelColor(context.getResources().getColor(R.color.gray))
                .build();
    }

    public void updateDataAnswer(List<AnswerResponse> list) {
        // The old count is the first new position; with 10 rows and a page of 5, rows 10 to 14 are
        // reported as inserted, so existing rows are not rebound.
        int position=getItemCount();
        this.answerResponseList.addAll(list);
        notifyItemRangeInserted(position,list.size());
    }
    public void clearDataAnswer(){
        answerResponseList.clear();
        // A clear reports a full data change, so every visible row is rebound or removed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_comment, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Full bind path, used when no like payload is supplied.
        holder.bindDataAnswer(answerResponseList.get(position));


    }
    @Override
    public void onBindViewHolder(@NonNull AnswerQAAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Only the first payload is checked: when it equals UPDATE_LIKE, just the like label
            // color is refreshed from the item's liked flag, and text and avatar are left
            // untouched.
            if (payloads.size() > 0 && payloads.get(0) != null && payloads.get(0).equals(Constants.UPDATE_LIKE)) {
                // Any exception from the item lookup or the color change is printed and the row
                // stays as it was.
                try {
                    AnswerResponse commentResponse=answerResponseList.get(position);
                    if(commentResponse!=null){
                        try {
                            if(commentResponse.isLiked()){
                                holder.tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            }else holder.tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorGray));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // The base implementation forwards to the two-argument onBindViewHolder, so any
                // other payload leads to a full bind.
                super.onBindViewHolder(holder, position, payloads);

            }

    }

    @Override
    public int getItemCount() {
        return answerResponseList == null ? 0 : answerResponseList.size();
    }

    /**
     * An inner, non-static class so that binding can use the adapter's readMoreOption and
     * likeClickAnswer; its fields are filled by the matching _ViewBinding class.
     */
    public class ViewHolder extends BaseViewHolder {
        private Context context;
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
        @BindView(R.id.tv_more_reply_comment_timeline)
        TextView tvMoreReplyCommentTimeline;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        @SuppressLint("ResourceAsColor")
        void bindDataAnswer(AnswerResponse answerResponse) {
            // The answer HTML is reduced to plain text, its newlines are removed and it is trimmed
            // before ReadMoreOption shortens it; a null answer skips the text update.
            if (answerResponse.getAnswer() != null) {
                readMoreOption.addReadMoreTo(tvContentCommentTimeline,
                        Html.fromHtml(answerResponse.getAnswer()).toString().replaceAll("\n", "").trim());

            }
            // getUser() is read without a null check, so every answer must carry a user.
            tvNameUserCommentTimeline.setText(answerResponse.getUser().getFirstname() + " " + answerResponse.getUser().getLastname());
            tvTimeCommentedTimeline.setText(CommonUtils.convertTimeAgo2(context, answerResponse.getCreatedAt()));
            // A picture URL is loaded as a bitmap; without one the bundled placeholder drawable is
            // shown centered.
            if(answerResponse.getUser().getPicture()!=null){
                Glide.with(context).asBitmap().load(answerResponse.getUser().getPicture()).into(imgAvatarListcommentTimeline);

            }else {
                Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_person_no_image)).centerInside().into(imgAvatarListcommentTimeline);
            }
            // Uses the same liked and not-liked colors as the payload path, so a full bind and a
            // like-only update look the same.
            if(answerResponse.isLiked()){
                tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }else tvLikeCommentTimeline.setTextColor(context.getResources().getColor(R.color.colorGray));

            // Answers have no replies, so the reply views stay hidden
            tvRepplyCommentTimeline.setVisibility(View.GONE);
            layoutReply1.setVisibility(View.GONE);
            layoutReply2.setVisibility(View.GONE);
            layoutReply3.setVisibility(View.GONE);
            // The answer is captured at bind time, but the position is read when the tap happens,
            // so it matches the row's current place after later inserts.
            tvLikeCommentTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeClickAnswer.onClick(answerResponse, getAdapterPosition());

                }
            });


        }
    }

    /**
     * Callback for like taps; it receives the answer object and its current adapter position.
     */
    public interface likeClickAnswer {
        void onClick(AnswerResponse answer, int position);
    }
}
