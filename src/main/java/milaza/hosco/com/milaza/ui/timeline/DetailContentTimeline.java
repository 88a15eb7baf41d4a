/*
 * Shows one timeline post or question on its own screen. newIntent packs the author, text, counts,
 * time and a JSON image list into extras, and onCreate binds the layout, reads those extras back
 * into fields and fills the views. The int extra type picks the variant: 5 for a post and 6 for a
 * question. It changes the question header and the label after the comment count. convertImage
 * then parses the image JSON and lays out up to three thumbnails plus a "+N" counter, and each
 * thumbnail opens DetailTimelineActivity with the whole list. The context field, set in onCreate,
 * is shared with the click listeners and Glide calls in convertImage.
 */
package milaza.hosco.com.milaza.ui.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.ui.timeline.detailtimeline.DetailTimelineActivity;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class DetailContentTimeline extends AppCompatActivity {
    /**
     * Copies of the Intent extras made in onCreate; each is null when the Intent lacks that key.
     * The counts arrive already as strings so they can be joined straight to their labels.
     */
    private String name;
    private String avatar;
    private String content;
    private String countComment;
    private String countLike;
    private String createDate;
    private String images;

    @BindView(R.id.img_icon_question_detail_timeline)
    ImageView imgItemDetailContentTimeline;
    @BindView(R.id.tv_item_detail_content_timeline)
    TextView tvItemDetailContentTimeline;
    @BindView(R.id.img_avatar_item_detail_content_timeline)
    CircularImageView imgAvatarItemDetailContentTimeline;
    @BindView(R.id.tv_name_item_detail_content_timeline)
    TextView tvNameItemDetailContentTimeline;
    @BindView(R.id.tv_time_activated_item_detail_content_timeline)
    TextView tvTimeActivatedItemDetailContentTimeline;
    @BindView(R.id.tv_content_item_detail_content_timeline)
    TextView tvContentItemDetailContentTimeline;
    @BindView(R.id.img_content_item_detail_content_timeline)
    ImageView imgContentItemDetailContentTimeline;
    @BindView(R.id.img_content1_item_detail_content_timeline)
    ImageView imgContent1ItemDetailContentTimeline;
    @BindView(R.id.img_content2_item_detail_content_timeline)
    ImageView imgContent2ItemDetailContentTimeline;
    @BindView(R.id.tv_count_image_item_detail_content_timeline)
    TextView tvCountImageItemDetailContentTimeline;
    @BindView(R.id.tv_count_like_item_detail_content_timeline)
    TextView tvCountLikeItemDetailContentTimeline;
    @BindView(R.id.tv_count_comment_item_detail_content_timeline)
    TextView tvCountCommentItemDetailContentTimeline;
    @BindView(R.id.layout_interactive_detail_content_timeline)
    LinearLayout layoutInteractiveDetailContentTimeline;
    @BindView(R.id.layout_like_item_detail_content_timeline)
    LinearLayout layoutLikeItemDetailContentTimeline;
    @BindView(R.id.img_like_item_detail_content_timeline)
    ImageView imgLikeItemDetailContentTimeline;
    @BindView(R.id.layout_comment_item_detail_content_timeline)
    LinearLayout layoutCommentItemDetailContentTimeline;
    /**
     * Starts empty, but onCreate overwrites it with the extra, which is null when the Intent has
     * no "question" key.
     */
    private String question = "";
    @BindView(R.id.rcv_list_detail_content_timeline)
    RecyclerView rcvListTagQa;
    /**
     * Stays -1 when the Intent has no type extra; then neither the question header nor the comment
     * label is set.
     */
    private int type = -1;
    /**
     * The same object as this, kept in a field so the anonymous click listeners in convertImage
     * can start activities with it.
     */
    private Context context;

    /**
     * Opens this screen for a timeline post (type 5) or a question (type 6) with the extras
     * onCreate reads: the author's name and avatar, the HTML content as plain text, the counts as
     * strings, the creation time and the images' JSON list. A question adds its "question" title.
     */
    public static Intent newIntent(Context context, int type, User user, String htmlContent,
                                   int countComment, int countLike, String createDate, String images) {
        Intent intent = new Intent(context, DetailContentTimeline.class);
        intent.putExtra("type", type);
        // Joins first and last name with one space, so "An" and "Le" give "An Le"; user must not
        // be null.
        intent.putExtra("name", user.getFirstname() + " " + user.getLastname());
        intent.putExtra("avatar", user.getPicture());
        // The content is HTML, as the list rows read it; this screen shows it as text.
        if (htmlContent != null)
            intent.putExtra("content", Html.fromHtml(htmlContent).toString().trim());
        // The counts travel as strings, so onCreate only has to append a label: 12 becomes "12",
        // shown later as "12 " plus the like label.
        intent.putExtra("countComment", String.valueOf(countComment));
        intent.putExtra("countLike", String.valueOf(countLike));
        intent.putExtra("createDate", createDate);
        intent.putExtra("images", images);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because binding looks up every
        // annotated view in the window and fails if the layout lacks one.
        setContentView(R.layout.activity_detail_content_timeline);
        ButterKnife.bind(this);
        context = this;

        // Hidden before any data is read, and nothing in this class shows it again.
        layoutInteractiveDetailContentTimeline.setVisibility(View.GONE);

        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        // Null when newIntent was given null HTML, since then no "content" extra is put.
        content = getIntent().getStringExtra("content");
        countComment = getIntent().getStringExtra("countComment");
        countLike = getIntent().getStringExtra("countLike");
        createDate = getIntent().getStringExtra("createDate");
        images = getIntent().getStringExtra("images");
        // The question's title, shown by type 6 only.
        question = getIntent().getStringExtra("question");
        Log.d("imagezxc", "" + images);


        // Read after the strings. Any value other than 5 or 6, including the -1 default, leaves
        // the question icon, title and comment count as the layout declares them.
        type = getIntent().getIntExtra("type", -1);
        // Type 5 hides the question icon and title; type 6 shows them with the question text.
        if (type == 5) {
            imgItemDetailContentTimeline.setVisibility(View.GONE);
            tvItemDetailContentTimeline.setVisibility(View.GONE);
        } else if (type == 6) {
            imgItemDetailContentTimeline.setVisibility(View.VISIBLE);
            tvItemDetailContentTimeline.setVisibility(View.VISIBLE);
            tvItemDetailContentTimeline.setText(question);
        }
        tvNameItemDetailContentTimeline.setText(name);
        Glide.with(this)
                .asBitmap()
                .load(avatar)
                .into(imgAvatarItemDetailContentTimeline);
        tvTimeActivatedItemDetailContentTimeline.setText(CommonUtils.convertTimeAgo1(this, createDate));
        tvContentItemDetailContentTimeline.setText(content);

        // The same count gets a different label: type 5 appends the comment string and type 6 the
        // answer string, so a question with 3 shows "3 " plus the answer label.
        if (type == 5) {
            tvCountCommentItemDetailContentTimeline.setText(countComment + " " + getString(R.string.txt_comment));
        }
        if (type == 6) {
            tvCountCommentItemDetailContentTimeline.setText(countComment + " " + getString(R.string.txt_answer));
        }
        tvCountLikeItemDetailContentTimeline.setText(countLike + " " + getString(R.string.txt_count_like));
        // Runs last, after context is set, because the listeners and Glide loads inside it use
        // that field.
        convertImage(images);
    }

    /**
     * Parses a JSON array of ImageCollection entries and maps its size onto the three image views.
     * One image fills the main view, two fill views 1 and 2, three or more use all three, and more
     * than three also shows the "+N" counter. A null or empty string does nothing at all. JSON
     * that parses to null hides every image view and the counter. Any exception from parsing or
     * from a null URL is printed, and the views keep whatever state they had reached.
     */
    public void convertImage(String avatars) {
        if (!TextUtils.isEmpty(avatars)) {
            // Strip escape backslashes before parsing the JSON image list
            String finalAvatar = avatars.replace("\\", "");
            try {
                // For example, [{\"url\":\"a\"}] reaches this parse as [{"url":"a"}]. Every
                // backslash is removed, not only those before quotes.
                List<ImageCollection> stringList = new Gson().fromJson(finalAvatar, new TypeToken<List<ImageCollection>>() {
                }.getType());

                // An empty array "[]" passes this check but matches none of the size cases below,
                // so it only gets the listeners.
                if (stringList != null) {
                    // All three tiles start DetailTimelineActivity with the same full stripped
                    // JSON under "image", whichever tile was tapped. finalAvatar is never
                    // reassigned, which lets these listeners capture it.
                    imgContentItemDetailContentTimeline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DetailTimelineActivity.class);
                            intent.putExtra("image", finalAvatar);
                            context.startActivity(intent);

                        }
                    });

                    imgContent1ItemDetailContentTimeline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DetailTimelineActivity.class);
                            intent.putExtra("image", finalAvatar);
                            context.startActivity(intent);
                        }
                    });

                    imgContent2ItemDetailContentTimeline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DetailTimelineActivity.class);
                            intent.putExtra("image", finalAvatar);
                            context.startActivity(intent);
                        }
                    });

                    // A single image needs a non-empty URL. It goes to the main view and hides the
                    // two smaller ones; a null URL throws here and ends in the catch.
                    if (stringList.size() == 1 && !stringList.get(0).getUrl().isEmpty()) {
                        imgContentItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        imgContent1ItemDetailContentTimeline.setVisibility(View.GONE);
                        imgContent2ItemDetailContentTimeline.setVisibility(View.GONE);
                        Glide.with(context)
                                .asBitmap()
                                .load(stringList.get(0).getUrl())
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imgContentItemDetailContentTimeline);
                    }

                    // Two images are shown if either URL is non-empty. The main view is hidden,
                    // and items 0 and 1 go to views 1 and 2.
                    if (stringList.size() == 2 && (!stringList.get(0).getUrl().isEmpty() ||
                            !stringList.get(1).getUrl().isEmpty())) {
                        imgContent1ItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        imgContent2ItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        imgContentItemDetailContentTimeline.setVisibility(View.GONE);
                        Glide.with(context)
                                .asBitmap()
                                .load(stringList.get(0).getUrl())
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imgContent1ItemDetailContentTimeline);
                        Glide.with(context)
                                .asBitmap()
                                .load(stringList.get(1).getUrl())
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imgContent2ItemDetailContentTimeline);
                    }

                    // Three images fill the main view, view 1 and view 2 in list order. The
                    // counter is not touched here, so it keeps its layout visibility.
                    if (stringList.size() == 3 && (!stringList.get(0).getUrl().isEmpty() ||
                            !stringList.get(1).getUrl().isEmpty() ||
                            !stringList.get(2).getUrl().isEmpty())) {
                        imgContent1ItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        imgContent2ItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        imgContentItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .asBitmap()
                                .load(stringList.get(0).getUrl())
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imgContentItemDetailContentTimeline);
                        Glide.with(context)
                                .asBitmap()
                                .load(stringList.get(1).getUrl())
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imgContent1ItemDetailContentTimeline);
                        Glide.with(context)
                                .asBitmap()
                                .load(stringList.get(2).getUrl())
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imgContent2ItemDetailContentTimeline);
                    }

                    // Only the first three URLs are checked and loaded. For six images the counter
                    // reads "+" + (6 - 3) = "+3".
                    if (stringList.size() > 3 && (!stringList.get(0).getUrl().isEmpty() ||
                            !stringList.get(1).getUrl().isEmpty() ||
                            !stringList.get(2).getUrl().isEmpty())) {
                        imgContent2ItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        imgContent1ItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        imgContentItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        tvCountImageItemDetailContentTimeline.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .asBitmap()
                                .load(stringList.get(0).getUrl())
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imgContentItemDetailContentTimeline);
                        Glide.with(context)
                                .asBitmap()
                                .load(stringList.get(1).getUrl())
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imgContent1ItemDetailContentTimeline);
                        Glide.with(context)
                                .asBitmap()
                                .load(stringList.get(2).getUrl())
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imgContent2ItemDetailContentTimeline);

                        // Number of images beyond the three shown
                        tvCountImageItemDetailContentTimeline.setText("+" + (stringList.size() - 3));
                    }
                } else {
                    // Reached only when Gson returns null, as it does for the JSON literal null.
                    imgContentItemDetailContentTimeline.setVisibility(View.GONE);
                    imgContent1ItemDetailContentTimeline.setVisibility(View.GONE);
                    imgContent2ItemDetailContentTimeline.setVisibility(View.GONE);
                    tvCountImageItemDetailContentTimeline.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // The screen stays open with whatever views were set before the failure.
                ex.printStackTrace();
            }
        }
    }
}
