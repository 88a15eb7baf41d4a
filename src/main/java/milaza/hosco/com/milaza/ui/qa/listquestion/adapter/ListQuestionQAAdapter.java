/*
 * Shows a list of questions, each row with author, avatar, relative time, collapsible text, up to
 * three image previews, like and answer counts, and a horizontal strip of tags. The adapter owns
 * the list of QuestionQAResponse. It grows the list through addMore, addMore1 and updateListItem,
 * or empties it with clearData, and each call fires the matching RecyclerView notification.
 * onBindViewHolder hands each item to the inner ViewHolder. Its bindData fills the views and wires
 * taps to four listener interfaces that the caller sets, and its convertImage parses the item's
 * image JSON and picks a layout for one, two or three images. A payload of Constants.UPDATE_LIKE
 * refreshes only a row's like state.
 */
package milaza.hosco.com.milaza.ui.qa.listquestion.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.devs.readmoreoption.ReadMoreOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.ui.timeline.detailtimeline.DetailTimelineActivity;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class ListQuestionQAAdapter extends RecyclerView.Adapter<ListQuestionQAAdapter.ViewHolder> {
    /**
     * Backing list in display order. The constructor creates it empty, and only the methods below
     * change it, each followed by a notification.
     */
    private List<QuestionQAResponse> questionQAResponses;
    private Context context;
    /**
     * Shared by all holders. Each bind that has tags replaces it with a new ListTagQAAdapter for
     * that row, so it only ever holds the most recently bound one.
     */
    private ListTagQAAdapter tagQAAdapter;
    private DetailContentClickListenner detailContentClickListenner;
    private CommentClickListennerTimeline commentClickListennerTimeline;
    private LikeClickListennerTimeline likeClickListennerTimeline;
    private ShareClickListennerTimeline shareClickListennerTimeline;
    /**
     * Built once in the constructor and reused by every holder to shorten long descriptions, with
     * gray view-more and hide-less labels.
     */
    private ReadMoreOption readMoreOption;
    /**
     * Each setter stores a callback. Click handlers in bound rows read these fields when the tap
     * happens, so a listener set after rows are bound still takes effect.
     */
    public void setDetailContentClickListenner(DetailContentClickListenner detailContentClickListenner) {
        this.detailContentClickListenner = detailContentClickListenner;
    }

    public void setCommentClickListennerTimeline(CommentClickListennerTimeline commentClickListennerTimeline) {
        this.commentClickListennerTimeline = commentClickListennerTimeline;
    }

    public void setLikeClickListennerTimeline(LikeClickListennerTimeline likeClickListennerTimeline) {
        this.likeClickListennerTimeline = likeClickListennerTimeline;
    }

    public void setShareClickListennerTimeline(ShareClickListennerTimeline shareClickListennerTimeline) {
        this.shareClickListennerTimeline = shareClickListennerTimeline;
    }

    public ListQuestionQAAdapter(Context context) {
        this.questionQAResponses = new ArrayList<>();
        this.context = context;
        // The labels and colors come from resources, so context must be able to resolve them.
        // getColor here is the Resources overload that takes no theme.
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
    public ListQuestionQAAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        // Passing parent still lets the layout parameters from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_question_qa, parent, false);
        // Every holder gets the adapter's context, not the parent's, and uses it for Glide, for
        // resources and for starting activities.
        return new ListQuestionQAAdapter.ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Full bind, used when no payload applies.
        holder.bindData(questionQAResponses.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Partial bind. When the first payload is UPDATE_LIKE, for example after
        // notifyItemChanged(pos, Constants.UPDATE_LIKE), only the like count text and the like
        // icon change. Images, tags and listeners are left as they were.
        if (payloads.size() > 0 && payloads.get(0) != null && payloads.get(0).equals(Constants.UPDATE_LIKE)) {
            // Any exception, such as a position outside the list, is printed and swallowed,
            // leaving the row as it was.
            try {
                QuestionQAResponse questionQAResponse = questionQAResponses.get(position);
                if (questionQAResponse != null) {
                    try {
                        holder.tvCountLikeItemListQuestionQa.setText(questionQAResponse.getCountLiked() + " "+context.getResources().getString(R.string.txt_count_like));
                        if (questionQAResponse.getLiked()){
                            ((ViewHolder) holder).imgLikeItemListQuestionQa.setImageResource(R.drawable.ic_liked);

                        }else {
                            ((ViewHolder) holder).imgLikeItemListQuestionQa.setImageResource(R.drawable.ic_like);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other payload, or none, falls back to the default, which does a full bind
            // through the two-argument method.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void addMore(List<QuestionQAResponse> list) {
        // Example: with 10 items and a list of 4, old is 10, and 4 items starting at position 10
        // are announced as inserted. An empty list announces a range of size 0.
        int old = getItemCount();
        questionQAResponses.addAll(list);
        notifyItemRangeInserted(old, getItemCount() - old);
    }

    public void addMore1(QuestionQAResponse questionQAResponse) {
        // Puts a single item at the top, so every existing row's position moves down by one.
        questionQAResponses.add(0, questionQAResponse);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // The constructor always sets the list, so in practice this returns its size.
        return questionQAResponses == null ? 0 : questionQAResponses.size();
    }

    public interface DetailContentClickListenner {
        void onClick(QuestionQAResponse questionQAResponse);
    }

    public interface CommentClickListennerTimeline {
        void onClick(int postion, QuestionQAResponse questionQAResponse);
    }

    public interface LikeClickListennerTimeline {
        void onClick(QuestionQAResponse questionQAResponse, int pos);
    }

    public interface ShareClickListennerTimeline {
        void onClick(QuestionQAResponse questionQAResponse);
    }

    /**
     * Appends rather than replaces, so a caller that wants a new list calls clearData first. A
     * null argument counts as empty but still triggers a full refresh.
     */
    public void updateListItem(List<QuestionQAResponse> responses) {
        if (responses == null) {
            responses = new ArrayList<>();
        }
        questionQAResponses.addAll(responses);
        // Redraws every row, unlike addMore, which announces only the inserted range.
        notifyDataSetChanged();
    }

    public void clearData() {
        // Clears the shared list in place, so later adds start from position 0.
        questionQAResponses.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        private Context context;
        @BindView(R.id.img_item_item_list_question_qa)
        ImageView imgItemItemListQuestionQa;
        @BindView(R.id.tv_item_list_question_qa)
        TextView tvItemListQuestionQa;
        @BindView(R.id.img_avatar_item_list_question_qa)
        CircularImageView imgAvatarItemListQuestionQa;
        @BindView(R.id.tv_name_item_list_question_qa)
        TextView tvNameItemListQuestionQa;
        @BindView(R.id.tv_time_activated_item_list_question_qa)
        TextView tvTimeActivatedItemListQuestionQa;
        @BindView(R.id.tv_content_item_list_question_qa)
        TextView tvContentItemListQuestionQa;
        @BindView(R.id.img_content_item_list_question_qa)
        ImageView imgContentItemListQuestionQa;
        @BindView(R.id.img_content1_item_list_question_qa)
        ImageView imgContent1ItemListQuestionQa;
        @BindView(R.id.img_content2_item_list_question_qa)
        ImageView imgContent2ItemListQuestionQa;
        @BindView(R.id.tv_count_image_item_list_question_qa)
        TextView tvCountImageItemListQuestionQa;
        @BindView(R.id.tv_count_like_item_list_question_qa)
        TextView tvCountLikeItemListQuestionQa;
        @BindView(R.id.tv_count_comment_item_list_question_qa)
        TextView tvCountCommentItemListQuestionQa;
        @BindView(R.id.layout_like_item_list_question_qa)
        LinearLayout layoutLikeItemListQuestionQa;
        @BindView(R.id.img_like_item_list_question_qa)
        ImageView imgLikeItemListQuestionQa;
        @BindView(R.id.layout_comment_item_list_question_qa)
        LinearLayout layoutCommentItemListQuestionQa;
        @BindView(R.id.rcv_list_tag_qa)
        RecyclerView rcvListTagQa;

        /**
         * Private, so only onCreateViewHolder creates holders. context is the adapter's context,
         * passed in.
         */
        private ViewHolder(View view, Context context) {
            super(view);
            this.context = context;

        }

        /**
         * Sets every view for the given item on each call, so a recycled row keeps nothing from
         * its previous item. A null item leaves the row untouched. getUser() and getCategories()
         * are used without checks, so bindData expects both to be non-null.
         */
        void bindData(QuestionQAResponse questionQAResponse) {
            if (questionQAResponse != null ) {
                if (questionQAResponse.getLiked()){
                    imgLikeItemListQuestionQa.setImageResource(R.drawable.ic_liked);
                }else
                    imgLikeItemListQuestionQa.setImageResource(R.drawable.ic_like);
                if (questionQAResponse.getDescription() != null) {
                    // The HTML description becomes plain text, all newlines are removed and the
                    // ends are trimmed, so adjacent paragraphs run together before ReadMoreOption
                    // shortens the result.
                    readMoreOption.addReadMoreTo(tvContentItemListQuestionQa, Html.fromHtml(questionQAResponse.getDescription()).toString().replaceAll("\n","").trim());
                } else {
                    // Cleared explicitly so a recycled row does not show the previous item's text.
                    tvContentItemListQuestionQa.setText("");
                }
                tvTimeActivatedItemListQuestionQa.setText(CommonUtils.convertTimeAgo2(context, questionQAResponse.getCreatedAt()));
                tvNameItemListQuestionQa.setText(questionQAResponse.getUser().getFirstname() + " " + questionQAResponse.getUser().getLastname());
                tvCountLikeItemListQuestionQa.setText(questionQAResponse.getCountLiked() + " "+context.getResources().getString(R.string.txt_count_like));
                tvCountCommentItemListQuestionQa.setText(questionQAResponse.getAnswersCount() + " "+context.getResources().getString(R.string.txt_answer));
                tvItemListQuestionQa.setText(questionQAResponse.getName());
                // Loads the avatar URL when there is one. Otherwise it loads the bundled no-image
                // drawable, centered without cropping.
                if (questionQAResponse.getUser().getPicture() != null) {
                    Glide.with(context)
                            .asBitmap()
                            .load(questionQAResponse.getUser().getPicture())
                            .into(imgAvatarItemListQuestionQa);
                } else {
                    Glide.with(context)
                            .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                            .centerInside()
                            .into(imgAvatarItemListQuestionQa);
                }
                // All image slots and the +N counter are hidden first. convertImage shows only the
                // ones it needs, so an empty or unparsable image string leaves them all hidden.
                imgContent1ItemListQuestionQa.setVisibility(View.GONE);
                imgContentItemListQuestionQa.setVisibility(View.GONE);
                imgContent2ItemListQuestionQa.setVisibility(View.GONE);
                tvCountImageItemListQuestionQa.setVisibility(View.GONE);
                convertImage(questionQAResponse.getImages());
                // When the item has categories, this creates a new horizontal layout manager and a
                // new tag adapter for the row. With no categories the strip is hidden.
                if (questionQAResponse.getCategories().size()>0){
                    rcvListTagQa.setVisibility(View.VISIBLE);
                    rcvListTagQa.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    tagQAAdapter = new ListTagQAAdapter(questionQAResponse.getCategories(), context);
                    rcvListTagQa.setAdapter(tagQAAdapter);
                }else {
                    rcvListTagQa.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind so that each one captures the item for
                // this bind. getAdapterPosition is read at tap time, so it reflects later inserts
                // such as addMore1. It can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                layoutCommentItemListQuestionQa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentClickListennerTimeline.onClick(getAdapterPosition(), questionQAResponse);
                    }
                });
                layoutLikeItemListQuestionQa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeClickListennerTimeline.onClick(questionQAResponse, getAdapterPosition());
                    }
                });
                // Tapping the like count calls the share listener, not the like listener.
                tvCountLikeItemListQuestionQa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareClickListennerTimeline.onClick(questionQAResponse);
                    }
                });

                // Tapping the answer count calls the same comment callback as the comment button.
                tvCountCommentItemListQuestionQa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentClickListennerTimeline.onClick(getAdapterPosition(), questionQAResponse);
                    }
                });

                // Tapping the description text passes the item to the detail listener.
                tvContentItemListQuestionQa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailContentClickListenner.onClick(questionQAResponse);
                    }
                });
            }
        }

        /**
         * Expects a JSON array of ImageCollection objects. All backslashes are removed before
         * parsing, which turns escaped quotes back into plain quotes but also removes any
         * backslash inside a URL.
         */
        void convertImage(String json) {
            // Null or empty input does nothing, so the slots stay hidden from bindData.
            if (!TextUtils.isEmpty(json)) {
                final String finalAvatar = json.replace("\\", "");
                try {
                    Gson gson = new Gson();
                    // A malformed string throws and ends up in the catch below. The literal text
                    // null parses to a null list.
                    List<ImageCollection> finalBeans = gson.fromJson(finalAvatar, new TypeToken<List<ImageCollection>>() {
                    }.getType());
                    if (finalBeans != null) {
                        // Whichever preview is tapped, all three image views open
                        // DetailTimelineActivity with the whole cleaned JSON string as the "image"
                        // extra.
                        imgContentItemListQuestionQa.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DetailTimelineActivity.class);
                                intent.putExtra("image", finalAvatar);
                                context.startActivity(intent);
                            }
                        });
                        imgContent1ItemListQuestionQa.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DetailTimelineActivity.class);
                                intent.putExtra("image", finalAvatar);
                                context.startActivity(intent);
                            }
                        });
                        imgContent2ItemListQuestionQa.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DetailTimelineActivity.class);
                                intent.putExtra("image", finalAvatar);
                                context.startActivity(intent);
                            }
                        });
                        // Layout by image count: one image uses only the large slot, two use the
                        // two small slots, three use all three, and more than three show the first
                        // three plus a +N label. From two images up, one non-empty URL among the
                        // first three is enough to show the slots.
                        if (finalBeans.size() == 1&&!finalBeans.get(0).getUrl().isEmpty()){
                            imgContentItemListQuestionQa.setVisibility(View.VISIBLE);
                            imgContent1ItemListQuestionQa.setVisibility(View.GONE);
                            imgContent2ItemListQuestionQa.setVisibility(View.GONE);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalBeans.get(0).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContentItemListQuestionQa);
                        }
                        // Empty URLs are still passed to Glide here. The placeholder drawable is
                        // set for each load.
                        if (finalBeans.size() == 2&&(!finalBeans.get(0).getUrl().isEmpty()|| !finalBeans.get(1).getUrl().isEmpty())){
                            imgContent1ItemListQuestionQa.setVisibility(View.VISIBLE);
                            imgContent2ItemListQuestionQa.setVisibility(View.VISIBLE);
                            imgContentItemListQuestionQa.setVisibility(View.GONE);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalBeans.get(0).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent1ItemListQuestionQa);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalBeans.get(1).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent2ItemListQuestionQa);
                        }
                        // Unlike the other cases, this one does not hide any slot. All three
                        // become visible.
                        if (finalBeans.size() == 3&&(!finalBeans.get(0).getUrl().isEmpty()|| !finalBeans.get(1).getUrl().isEmpty()|| !finalBeans.get(2).getUrl().isEmpty())){
                            imgContentItemListQuestionQa.setVisibility(View.VISIBLE);
                            imgContent2ItemListQuestionQa.setVisibility(View.VISIBLE);
                            imgContent1ItemListQuestionQa.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalBeans.get(0).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContentItemListQuestionQa);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalBeans.get(1).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent1ItemListQuestionQa);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalBeans.get(2).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent2ItemListQuestionQa);
                        }
                        // The counter is made visible only in this branch. bindData hid it
                        // beforehand.
                        if (finalBeans.size() > 3&&(!finalBeans.get(0).getUrl().isEmpty()|| !finalBeans.get(1).getUrl().isEmpty()|| !finalBeans.get(2).getUrl().isEmpty())){
                            imgContent2ItemListQuestionQa.setVisibility(View.VISIBLE);
                            imgContent1ItemListQuestionQa.setVisibility(View.VISIBLE);
                            imgContentItemListQuestionQa.setVisibility(View.VISIBLE);
                            tvCountImageItemListQuestionQa.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalBeans.get(0).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContentItemListQuestionQa);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalBeans.get(1).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent1ItemListQuestionQa);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalBeans.get(2).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent2ItemListQuestionQa);

                            // Example: seven images show three previews and the label +4.
                            tvCountImageItemListQuestionQa.setText("+"+ (finalBeans.size() - 3));
                        }

                    }else {
                        // Reached when Gson returns null. It hides every slot again.
                        imgContentItemListQuestionQa.setVisibility(View.GONE);
                        imgContent1ItemListQuestionQa.setVisibility(View.GONE);
                        imgContent2ItemListQuestionQa.setVisibility(View.GONE);
                        tvCountImageItemListQuestionQa.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure during parsing or loading is printed and swallowed. Slots not
                    // yet made visible stay hidden.
                    e.printStackTrace();
                }
            }
        }
    }
}
