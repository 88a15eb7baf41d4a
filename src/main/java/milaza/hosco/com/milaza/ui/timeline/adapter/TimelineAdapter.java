/*
 * Feeds a list of Timeline posts into a RecyclerView, one item_timline row per post. The adapter
 * owns the list: addMore, addMore1, updateListItem and clearData change it and send the matching
 * notify call, and the RecyclerView then calls onCreateViewHolder and onBindViewHolder to fill
 * rows. ViewHolder.bindData writes the author, time, text, counts, tag strip and up to three
 * images. It also wires the row's taps to the four listener interfaces, which callers must set
 * before the user can tap. A payload bind with UPDATE_LIKE refreshes only the like count and icon
 * instead of the whole row.
 */
package milaza.hosco.com.milaza.ui.timeline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.devs.readmoreoption.ReadMoreOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.ui.base.BaseViewHolder;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.ui.timeline.detailtimeline.DetailTimelineActivity;
import milaza.hosco.com.milaza.ui.timeline.model.Fertilizer;
import milaza.hosco.com.milaza.ui.timeline.model.Pest;
import milaza.hosco.com.milaza.ui.timeline.model.Product;
import milaza.hosco.com.milaza.ui.timeline.model.TagTimelineModel;
import milaza.hosco.com.milaza.ui.timeline.model.Timeline;
import milaza.hosco.com.milaza.ui.timeline.model.Transporter;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.ViewHolder> {
    /**
     * Backing list: RecyclerView position i shows timelineList.get(i). It starts empty, so
     * getItemCount starts at 0.
     */
    private List<Timeline> timelineList = new ArrayList<>();
    private Context context;
    /**
     * The four listeners are read only when a tap happens. They can be set after construction, but
     * each must be non-null by the time its view is tapped.
     */
    private DetailContentClickListenner detailContentClickListenner;
    private CommentClickListennerTimeline commentClickListennerTimeline;
    private LikeClickListennerTimeline likeClickListennerTimeline;
    private ShareClickListennerTimeline shareClickListennerTimeline;
    /**
     * Overwritten on every bind that has tags, so it refers only to the tag adapter of the most
     * recently bound row.
     */
    private ListTagTimelineAdapter tagTimelineAdapter;
    /**
     * Built once in the constructor and reused for the content text of every row.
     */
    private ReadMoreOption readMoreOption;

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

    /**
     * Builds the read-more helper from the context's resources, with labels for expanding and
     * collapsing long text, both in gray. The same context is handed to each ViewHolder for Glide,
     * strings and starting activities.
     */
    public TimelineAdapter(Context context) {
        this.context = context;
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The adapter's context,
        // not the parent's, is passed on to the holder.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_timline, viewGroup, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Full bind, used for new rows and, through the super call below, for payload binds that
        // are not a like update.
        holder.bindData(timelineList.get(i));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked. When it equals UPDATE_LIKE, the row is patched in
        // place with the current like count and icon, which avoids a full rebind that would reload
        // images and rebuild tags. For example, a post with 12 likes shows "12 " followed by the
        // like label.
        if (payloads.size() > 0 && payloads.get(0) != null && payloads.get(0).equals(Constants.UPDATE_LIKE)) {
            try {
                Timeline timeline = timelineList.get(position);
                if (timeline != null) {
                    try {
                        holder.tvCountLikeItemTimeline.setText(timeline.getCountLiked() + " " + context.getResources().getString(R.string.txt_count_like));
                        if (timeline.isLiked()) {
                            holder.imgLikeItemTimeline.setImageResource(R.drawable.ic_liked);
                        } else {
                            holder.imgLikeItemTimeline.setImageResource(R.drawable.ic_like);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Any other payload, or an empty payload list, goes to the base implementation, which
            // performs the full two-argument bind.
            super.onBindViewHolder(holder, position, payloads);
        }

        // Runs after the branch above. An UPDATE_COMMENT payload therefore first gets a full bind
        // through super and then has its comment count set again from the same post.
        if (payloads.size() > 0 && payloads.get(0) != null && payloads.get(0).equals(Constants.UPDATE_COMMENT)) {
            try {
                Timeline timeline = timelineList.get(position);
                if (timeline != null) {
                    holder.tvCountComment.setText(timeline.getCountComments() + " " + context.getResources().getString(R.string.txt_comment));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addMore(List<Timeline> listSource) {
        // The count before the append is the first new position. With 10 rows and 5 new posts,
        // rows 10 to 14 are reported as inserted.
        int startItem = getItemCount();
        timelineList.addAll(listSource);
        notifyItemRangeInserted(startItem, listSource.size());
    }

    public void addMore1(Timeline timeline) {
        // Puts the post at the top and shifts every existing position up by one, so positions
        // obtained earlier now point one row too high.
        timelineList.add(0, timeline);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return timelineList == null ? 0 : timelineList.size();
    }


    /**
     * Appends rather than replaces, treats null as an empty list, and then redraws every row. To
     * replace the contents, call clearData first.
     */
    public void updateListItem(List<Timeline> casesResponseList) {
        List<Timeline> cases = casesResponseList == null ? new ArrayList<>() : casesResponseList;
        timelineList.addAll(cases);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the list and redraws, after which getItemCount returns 0.
        timelineList.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. TimelineAdapter$ViewHolder_ViewBinding assigns the annotated fields
     * and requires each id to exist in the row layout.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_avatar_item_Timeline)
        CircularImageView imgAvatarItemTimeline;
        @BindView(R.id.tv_name_item_Timeline)
        TextView tvNameItemTimeline;
        @BindView(R.id.tv_time_activated_item_Timeline)
        TextView tvTimeActivatedItemTimeline;
        @BindView(R.id.tv_content_item_Timeline)
        TextView tvContentItemTimeline;
        @BindView(R.id.img_content_item_Timeline)
        ImageView imgContentItemTimeline;
        @BindView(R.id.img_content1_item_Timeline)
        ImageView imgContent1ItemTimeline;
        @BindView(R.id.img_content2_item_Timeline)
        ImageView imgContent2ItemTimeline;
        @BindView(R.id.tv_count_comment)
        TextView tvCountComment;
        @BindView(R.id.img_like_item_timeline)
        ImageView imgLikeItemTimeline;
        @BindView(R.id.layout_like_item_timeline)
        LinearLayout layoutLikeItemTimeline;
        @BindView(R.id.tv_count_like_item_Timeline)
        TextView tvCountLikeItemTimeline;
        @BindView(R.id.tv_count_image_item_Timeline)
        TextView tvCountImageItemTimeline;
        @BindView(R.id.layout_comment_item_timeline)
        LinearLayout layoutCommentItemTimeline;
        @BindView(R.id.layout_share_item_timeline)
        LinearLayout layoutShareItemTimeline;
        @BindView(R.id.rcv_list_tag_timeline)
        RecyclerView rcvListTagTimeline;
        private Context context;

        /**
         * Private, so only the enclosing adapter creates holders, always with its own context.
         */
        private ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

        }

        /**
         * Holders are reused, so every view this method sets is set again on each bind; a value
         * left unset would still show the previous post. A null post leaves the row as it was.
         * getUser() must return non-null, because the name and avatar read it without a check.
         */
        void bindData(Timeline timeline) {
            if (timeline != null) {
                if (timeline.isLiked()) {
                    imgLikeItemTimeline.setImageResource(R.drawable.ic_liked);
                } else {
                    imgLikeItemTimeline.setImageResource(R.drawable.ic_like);
                }

                // The HTML is turned into plain text, then every newline is removed and the ends
                // are trimmed, so lines are joined with nothing between them: "first\nsecond"
                // becomes "firstsecond". The read-more helper then shortens long text behind a
                // view-more label.
                if (timeline.getContent() != null) {
                    Spanned c1 = Html.fromHtml(timeline.getContent());
                    String c2 = c1.toString().replaceAll("\n", "").trim();
                    readMoreOption.addReadMoreTo(tvContentItemTimeline, c2);
                }
                tvTimeActivatedItemTimeline.setText(CommonUtils.convertTimeAgo1(context, timeline.getCreatedDate()));
                // The name is the first and last name joined by one space.
                tvNameItemTimeline.setText(timeline.getUser().getFirstname() + " " + timeline.getUser().getLastname());
                tvCountLikeItemTimeline.setText(timeline.getCountLiked() + " " + context.getResources().getString(R.string.txt_count_like));
                tvCountComment.setText(timeline.getCountComments() + " " + context.getResources().getString(R.string.txt_comment));

                // Without a picture URL, the bundled no-image drawable is loaded, centered inside,
                // so a recycled holder does not keep another user's avatar.
                if (timeline.getUser().getPicture() != null) {
                    Glide.with(context)
                            .asBitmap()
                            .load(timeline.getUser().getPicture())
                            .into(imgAvatarItemTimeline);
                } else {
                    Glide.with(context)
                            .load(context.getResources().getDrawable(R.drawable.ic_person_no_image))
                            .centerInside()
                            .into(imgAvatarItemTimeline);
                }
                // xu ly tag
                List<TagTimelineModel> listTags = new ArrayList<>();
                // Tags are gathered in a fixed order: pests, fertilizers, products, transporters,
                // then packages, each reduced to an id plus a name. intValue narrows the id to
                // int, and a null id in any entry would throw. A null or empty category adds
                // nothing.
                if (timeline.getPests() != null && timeline.getPests().size() > 0) {
                    for (int i = 0; i < timeline.getPests().size(); i++) {
                        Pest pest = timeline.getPests().get(i);
                        listTags.add(new TagTimelineModel(pest.getId().intValue(), pest.getName()));
                    }
                }

                if (timeline.getFertilizers() != null && timeline.getFertilizers().size() > 0) {
                    for (int i = 0; i < timeline.getFertilizers().size(); i++) {
                        Fertilizer fertilizer = timeline.getFertilizers().get(i);
                        listTags.add(new TagTimelineModel(fertilizer.getId().intValue(), fertilizer.getName()));
                    }
                }

                if (timeline.getProducts() != null && timeline.getProducts().size() > 0) {
                    for (int i = 0; i < timeline.getProducts().size(); i++) {
                        Product product = timeline.getProducts().get(i);
                        listTags.add(new TagTimelineModel(product.getId().intValue(), product.getName()));
                    }
                }

                if (timeline.getTransporters() != null && timeline.getTransporters().size() > 0) {
                    for (int i = 0; i < timeline.getTransporters().size(); i++) {
                        Transporter transporter = timeline.getTransporters().get(i);
                        listTags.add(new TagTimelineModel(transporter.getId().intValue(), transporter.getName()));
                    }
                }

                if (timeline.getPackages() != null && timeline.getPackages().size() > 0) {
                    for (int i = 0; i < timeline.getPackages().size(); i++) {
                        milaza.hosco.com.milaza.ui.timeline.model.Package packageEntity = timeline.getPackages().get(i);
                        listTags.add(new TagTimelineModel(packageEntity.getId().intValue(), packageEntity.getName()));
                    }
                }

                // A fresh horizontal layout manager and tag adapter are attached on each bind.
                // With no tags, the strip is set to GONE, so it takes no space in the row.
                if (listTags.size() > 0) {
                    rcvListTagTimeline.setVisibility(View.VISIBLE);
                    rcvListTagTimeline.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    tagTimelineAdapter = new ListTagTimelineAdapter(listTags, context);
                    rcvListTagTimeline.setAdapter(tagTimelineAdapter);
                } else {
                    rcvListTagTimeline.setVisibility(View.GONE);
                }

                // Hides all image slots and the extra-count label before convertImage, which only
                // makes visible the slots it fills. This clears what a recycled row showed, and
                // keeps everything hidden when the post has no images or its JSON fails to parse.
                imgContentItemTimeline.setVisibility(View.GONE);
                imgContent1ItemTimeline.setVisibility(View.GONE);
                imgContent2ItemTimeline.setVisibility(View.GONE);
                tvCountImageItemTimeline.setVisibility(View.GONE);
                convertImage(timeline.getImage());

                // Each listener captures this bind's post, while getAdapterPosition is read at tap
                // time, so the position reflects later changes such as addMore1. It is
                // RecyclerView.NO_POSITION if the row is being removed. Comment taps pass the
                // position first; like taps pass the post first.
                layoutCommentItemTimeline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentClickListennerTimeline.onClick(getAdapterPosition(), timeline);
                    }
                });


                layoutLikeItemTimeline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeClickListennerTimeline.onClick(timeline, getAdapterPosition());
                    }
                });

                layoutShareItemTimeline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareClickListennerTimeline.onClick(timeline);
                    }
                });

                tvCountLikeItemTimeline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareClickListennerTimeline.onClick(timeline);
                    }
                });

                tvCountComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentClickListennerTimeline.onClick(getAdapterPosition(), timeline);
                    }
                });

                // Tapping the text hands the bound post to the detail listener.
                tvContentItemTimeline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailContentClickListenner.onClick(timeline);
                    }
                });

            }
        }

        /**
         * Parses the post's image field, a JSON array of ImageCollection objects, and decides
         * which slots to show. Removing every backslash turns escaped quotes such as \" into plain
         * quotes before Gson reads the text. A null or empty string does nothing, leaving the
         * slots hidden as bindData set them.
         */
        void convertImage(String finalAvatar) {
            if (!TextUtils.isEmpty(finalAvatar)) {
                String finalAvatar1 = finalAvatar.replace("\\", "");

                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic type List<ImageCollection>, so Gson builds
                    // ImageCollection elements rather than maps. Malformed JSON throws and lands
                    // in the catch below.
                    List<ImageCollection> lstImage = gson.fromJson(finalAvatar1, new TypeToken<List<ImageCollection>>() {
                    }.getType());
                    if (lstImage != null) {
                        // All three slots open DetailTimelineActivity with the cleaned JSON string
                        // under the key "image", whichever slot was tapped.
                        imgContentItemTimeline.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DetailTimelineActivity.class);
                                intent.putExtra("image", finalAvatar1);
                                context.startActivity(intent);
                            }
                        });
                        imgContent1ItemTimeline.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DetailTimelineActivity.class);
                                intent.putExtra("image", finalAvatar1);
                                context.startActivity(intent);
                            }
                        });
                        imgContent2ItemTimeline.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DetailTimelineActivity.class);
                                intent.putExtra("image", finalAvatar1);
                                context.startActivity(intent);
                            }
                        });

                        // A single image with a non-empty URL uses only the main slot. An empty
                        // list matches none of the size branches, so nothing is shown.
                        if (lstImage.size() == 1 && !TextUtils.isEmpty(lstImage.get(0).getUrl())) {
                            //1
                            imgContentItemTimeline.setVisibility(View.VISIBLE);
                            imgContent1ItemTimeline.setVisibility(View.GONE);
                            imgContent2ItemTimeline.setVisibility(View.GONE);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(lstImage.get(0).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContentItemTimeline);
                        }

                        // Two images fill the two secondary slots and hide the main slot.
                        if (lstImage.size() == 2 && (!lstImage.get(0).getUrl().isEmpty() || !lstImage.get(1).getUrl().isEmpty())) {
                            //2
                            imgContent1ItemTimeline.setVisibility(View.VISIBLE);
                            imgContent2ItemTimeline.setVisibility(View.VISIBLE);
                            imgContentItemTimeline.setVisibility(View.GONE);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(lstImage.get(0).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent1ItemTimeline);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(lstImage.get(1).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent2ItemTimeline);

                        }

                        // Three images: the main slot gets the first, and the secondary slots get
                        // the second and third.
                        if (lstImage.size() == 3 && (!lstImage.get(0).getUrl().isEmpty() || !lstImage.get(1).getUrl().isEmpty() || !lstImage.get(2).getUrl().isEmpty())) {
                            //3
                            imgContent1ItemTimeline.setVisibility(View.VISIBLE);
                            imgContent2ItemTimeline.setVisibility(View.VISIBLE);
                            imgContentItemTimeline.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(lstImage.get(0).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContentItemTimeline);

                            Glide.with(context)
                                    .asBitmap()
                                    .load(lstImage.get(1).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent1ItemTimeline);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(lstImage.get(2).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent2ItemTimeline);
                        }

                        // More than three: the first three are shown as in the three-image case,
                        // and the label shows how many are left over. For example, 5 images gives
                        // "+2".
                        if (lstImage.size() > 3 && (!lstImage.get(0).getUrl().isEmpty() || !lstImage.get(1).getUrl().isEmpty() || !lstImage.get(2).getUrl().isEmpty())) {
                            //4
                            imgContent1ItemTimeline.setVisibility(View.VISIBLE);
                            imgContent2ItemTimeline.setVisibility(View.VISIBLE);
                            imgContentItemTimeline.setVisibility(View.VISIBLE);
                            tvCountImageItemTimeline.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(lstImage.get(0).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContentItemTimeline);

                            Glide.with(context)
                                    .asBitmap()
                                    .load(lstImage.get(1).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent1ItemTimeline);
                            Glide.with(context)
                                    .asBitmap()
                                    .load(lstImage.get(2).getUrl())
                                    .placeholder(R.drawable.placeholder)
                                    .centerCrop()
                                    .into(imgContent2ItemTimeline);
                            tvCountImageItemTimeline.setText("+" + (lstImage.size() - 3));
                        }

                    } else {
                        // Gson returns null for the JSON literal null, and then every slot stays
                        // hidden.
                        imgContentItemTimeline.setVisibility(View.GONE);
                        imgContent1ItemTimeline.setVisibility(View.GONE);
                        imgContent2ItemTimeline.setVisibility(View.GONE);
                        tvCountImageItemTimeline.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from reading the image entries is printed. The
                    // row keeps whatever visibility was already set.
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Receives the post whose text was tapped.
     */
    public interface DetailContentClickListenner {
        void onClick(Timeline timeline);
    }

    /**
     * Receives the adapter position at tap time and the bound post, for a tap on the comment area
     * or the comment count.
     */
    public interface CommentClickListennerTimeline {
        void onClick(int position, Timeline timeline);
    }

    /**
     * Receives the same data as the comment listener, but with the post first and the position
     * second. After changing the post, the caller can notify the row with UPDATE_LIKE so that only
     * the like views are refreshed.
     */
    public interface LikeClickListennerTimeline {
        void onClick(Timeline timeline, int position);
    }

    /**
     * Receives the bound post when the share area is tapped.
     */
    public interface ShareClickListennerTimeline {
        void onClick(Timeline timeline);
    }

}
