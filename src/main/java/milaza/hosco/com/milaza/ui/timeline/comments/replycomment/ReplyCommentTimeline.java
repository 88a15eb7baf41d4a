/*
 * Lists the replies to one parent comment, lets the user post a reply and like or unlike replies,
 * and moves the input bar as the soft keyboard opens or closes. The parent id must be set before
 * setUp runs, because setUp loads replies for it at once; if it is never set, it is 0. User
 * actions go to ReplyCommentPresenter, and its results come back through the ReplyCommentView
 * methods. A successful post triggers a reload that scrolls to the last item.
 * KeyboardHeightProvider delivers heights to onKeyboardHeightChanged only between onResume and
 * onPause.
 */
package milaza.hosco.com.milaza.ui.timeline.comments.replycomment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.network.request.CommentRequest;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.CommentRespone;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.ui.base.BaseFragment;
import milaza.hosco.com.milaza.ui.timeline.adapter.ReplyCommentAdapter;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.KeyboardHeightObserver;
import milaza.hosco.com.milaza.utils.KeyboardHeightProvider;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class ReplyCommentTimeline extends BaseFragment implements ReplyCommentView, KeyboardHeightObserver {
    public static boolean refresh = false;
    private ImageView imgBackRepllyCommentBottomsheet;
    private TextView tvTitleRepllyComment;
    private RecyclerView rcvListRepplyComment;
    private ReplyCommentPresenter mPresenter;
    /**
     * Sent as the refer id of every reply posted from this screen.
     */
    private long referId;
    /**
     * Parent comment whose replies are listed. It is used both to load the list and as the
     * parentId of each new reply.
     */
    private int idCommentParent;
    private ReplyCommentAdapter replyCommentAdapter;
    private ImageView imgImageInputRepllycommentBottomSheet;
    private EditText edDataInputRepllycommentBottomSheet;
    private ImageView imgSendRepllycommentBottomSheet;
    private RelativeLayout layoutInputDataCommentBottomSheetTimeline,layoutInfoNumberFavoritesBottomSheetRepTimeline, layoutAniCommentRepTimeline;
    /**
     * Type id sent with every new reply.
     */
    public int TYPE_ID = 5;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Last positive keyboard height in pixels. It is -1 until the keyboard has been reported open,
     * and a later zero report leaves it unchanged.
     */
    int heightKeyboard = -1;
    /**
     * Height of the favorites info bar, read from its layout params in setUp. The list-height math
     * subtracts it once or twice.
     */
    public int heightview = -1;

    @Override
    protected int getContentResource() {
        return R.layout.replycomment_bottom_sheet_timeline;
    }

    @Override
    protected void setUp(View view) {
        // The presenter gets its own CompositeDisposable, which onDestroy disposes.
        mPresenter = new ReplyCommentPresenter(getContext(), ApiServiceV2Respository.getInstance(), ApiServiceV3Respository.getInstance(), new DataManager(new SharedPrefsHelper(getActivity())), new CompositeDisposable());
        mPresenter.onAttach(this);
        // Measuring starts here, but heights reach this fragment only after onResume registers it
        // as the observer.
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        keyboardHeightProvider.start();
        imgBackRepllyCommentBottomsheet = (ImageView) view.findViewById(R.id.img_back_replly_comment_bottomsheet);
        tvTitleRepllyComment = (TextView) view.findViewById(R.id.tv_title_replly_comment);
        rcvListRepplyComment = (RecyclerView) view.findViewById(R.id.rcv_list_repply_comment);
        imgImageInputRepllycommentBottomSheet = (ImageView) view.findViewById(R.id.img_image_input_repllycomment_bottom_sheet);
        edDataInputRepllycommentBottomSheet = (EditText) view.findViewById(R.id.ed_data_input_repllycomment_bottom_sheet);
        imgSendRepllycommentBottomSheet = (ImageView) view.findViewById(R.id.img_send_repllycomment_bottom_sheet);
        layoutInputDataCommentBottomSheetTimeline = (RelativeLayout) view.findViewById(R.id.layout_input_data_comment_bottom_sheet_timeline);
        layoutInfoNumberFavoritesBottomSheetRepTimeline = (RelativeLayout) view.findViewById(R.id.layout_info_number_favorites_bottom_sheet_rep_timeline);
        layoutAniCommentRepTimeline = (RelativeLayout) view.findViewById(R.id.layout_ani_comment_rep_timeline);
        // Read from the layout params, so this is the declared height and not a measured size.
        heightview = layoutInfoNumberFavoritesBottomSheetRepTimeline.getLayoutParams().height;

        rcvListRepplyComment.setLayoutManager(new LinearLayoutManager(getContext()));
        replyCommentAdapter = new ReplyCommentAdapter(getContext());
        rcvListRepplyComment.setAdapter(replyCommentAdapter);
        // The initial load passes 0, so the list is not scrolled.
        loadData();
        imgSendRepllycommentBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentRequest request = new CommentRequest();
                // The text is trimmed, so whitespace-only input is not sent and focus returns to
                // the field instead.
                String content = edDataInputRepllycommentBottomSheet.getText().toString().trim();
                if (!content.isEmpty()) {
                    request.setParentId(String.valueOf(idCommentParent));
                    request.setReferId(String.valueOf(referId));
                    request.setSenderId(String.valueOf(PrefUtils.getCurrentUser(getContext()).getId()));
                    request.setTypeId(String.valueOf(TYPE_ID));
                    request.setContent(content);
                    // The field is cleared before the request is sent, so the text is gone whether
                    // or not the insert succeeds.
                    edDataInputRepllycommentBottomSheet.setText("");
                    mPresenter.insertComment(request);
                } else {
                    edDataInputRepllycommentBottomSheet.requestFocus();
                }
            }
        });
        imgBackRepllyCommentBottomsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                fm.findFragmentById(R.id.content_reply);
                int count = fm.getBackStackEntryCount();
                // Pops this screen only when the back stack has an entry. The keyboard is hidden
                // either way.
                if(count > 0) {
                    fm.popBackStack();
                }
                hideKeyboard();
                }
        });
        replyCommentAdapter.setLikeClickComment(new ReplyCommentAdapter.likeClickComment() {
            @Override
            public void onClick( CommentRespone comment, int position) {
                // Updates the like state locally before the server answers. For example, a
                // not-liked reply with 4 likes becomes liked with 5 and setLike is sent; pressing
                // again returns it to 4 and sends setDisLike.
                int countLikedComment = comment.getCountLiked();
                LikeRequest likeRequest = new LikeRequest();
                likeRequest.setReferId("" + comment.getId());
                likeRequest.setTypeId( String.valueOf(7));
                if(!comment.isLiked()) {
                    countLikedComment++;
                    comment.setLiked(true);
                    mPresenter.setLike(likeRequest);
                } else {
                    countLikedComment--;
                    comment.setLiked(false);
                    mPresenter.setDisLike(likeRequest);
                }
                comment.setCountLiked(countLikedComment);
                // Passes Constants.UPDATE_LIKE as the payload, so the adapter can do a partial
                // rebind of just this row.
                replyCommentAdapter.notifyItemChanged(position, Constants.UPDATE_LIKE);
            }
        });
    }

    private void loadData() {
        mPresenter.getReplyCommentbyID(getIdCommentParent(), 0);
    }

    @Override
    public void showCommentData(List<CommentRespone> data, int postion) {
        // Replaces the whole list rather than appending to it.
        replyCommentAdapter.clearData();
        replyCommentAdapter.updateData(data);
        // postion is a reload flag, not an index. A value of 1, used after posting, scrolls to the
        // last item.
        if (postion == 1) {
            rcvListRepplyComment.scrollToPosition(replyCommentAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void insertCommentSuccess() {
        // Reloads with flag 1 so the list scrolls to the end after posting.
        mPresenter.getReplyCommentbyID(getIdCommentParent(), 1);
    }
    public void setIdCommentParent(int id) {
        this.idCommentParent = id;
    }

    public int getIdCommentParent() {
        return this.idCommentParent;
    }

    public void setReferId(long referId) {
        this.referId = referId;
    }

    public long getReferId() {
        return this.referId;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {

        // A zero height means the keyboard closed. In that case heightKeyboard keeps the last open
        // height.
        if(height > 0) {
            heightKeyboard = height;
        }
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so heightInput is the
        // keyboard height in pixels.
        float heightInput = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.heightKeyboard,
                getResources().getDisplayMetrics());

        final ViewGroup.LayoutParams layoutParamsData = rcvListRepplyComment.getLayoutParams();
        // The up height subtracts the info bar twice and the down height once, and both also
        // subtract the keyboard and status bar from the screen height. For a 1920 px screen, a 144
        // px bar, an 800 px keyboard and a 72 px status bar, up is 1920 - (288 + 800 + 72) = 760
        // and down is 1920 - (144 + 800 + 72) = 904.
        final int maxtListDataUp = (CommonUtils.getHeight(getActivity()) - ((heightview*2)  +height + CommonUtils.getStatusBarHeight(getContext())));
        final int maxtListDataDown = (CommonUtils.getHeight(getActivity()) - ((heightview)  +height + CommonUtils.getStatusBarHeight(getContext())));

        // Copy of the animated layout's params. Its margins are set in each branch but are applied
        // only when checkStatusNavigation() is true.
        ViewGroup.MarginLayoutParams layoutParamsCmBottom2 = new ViewGroup.MarginLayoutParams(layoutAniCommentRepTimeline.getLayoutParams());
        if (height > 0) {
            // Sets a bottom margin of two thirds of the navigation bar, dividing in integers
            // first: a 144 px bar gives 48 * 2 = 96, and a 100 px bar gives 33 * 2 = 66.
            layoutParamsCmBottom2.setMargins(0, 0, 0, (CommonUtils.getNavigationBarHeight(getContext()) / 3) * 2);
            // Slides the input area up by the keyboard height over 100 ms.
            final ObjectAnimator animatorCommentBottomSheet = ObjectAnimator.ofFloat(layoutAniCommentRepTimeline, "translationY", -heightInput);
            animatorCommentBottomSheet.setDuration(100);
            animatorCommentBottomSheet.start();

            layoutParamsData.height = maxtListDataUp;
            rcvListRepplyComment.setLayoutParams(layoutParamsData);
            // Resizes the list as the input wraps. With one line it keeps the up height; with
            // several lines it uses the down height minus the input bar's current height, with
            // larger top padding.
            edDataInputRepllycommentBottomSheet.addTextChangedListener(new CommonUtils.TextChangedListener<EditText>(edDataInputRepllycommentBottomSheet) {
                @Override
                public void onTextChanged(EditText target, Editable s) {
                    int lineCount = edDataInputRepllycommentBottomSheet.getLineCount();
                    // A line count of 0, which getLineCount returns before the field has a layout,
                    // changes neither height nor padding.
                    if (lineCount == 1) {
                        layoutParamsData.height = maxtListDataUp;
                        rcvListRepplyComment.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.d_2), 0, 0);
                    } else if (lineCount > 1) {
                        layoutParamsData.height = maxtListDataDown - layoutInputDataCommentBottomSheetTimeline.getHeight();
                        rcvListRepplyComment.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.d_8), 0, 0);
                    }
                    rcvListRepplyComment.setLayoutParams(layoutParamsData);
                }
            });
        } else {
            // When the keyboard is closed, this sets a dp_48 top margin, slides the input area
            // back to 0 over 50 ms, and lets the list fill its parent again.
            layoutParamsCmBottom2.setMargins( 0, getResources().getDimensionPixelSize(R.dimen.dp_48),0, 0);
            final ObjectAnimator animatorCommentBottomSheet = ObjectAnimator.ofFloat(layoutAniCommentRepTimeline, "translationY", 0);
            animatorCommentBottomSheet.setDuration(50);
            animatorCommentBottomSheet.start();

            layoutParamsData.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rcvListRepplyComment.setLayoutParams(layoutParamsData);
        }

        if(CommonUtils.checkStatusNavigation()) {
            RelativeLayout.LayoutParams layoutboj2 = new RelativeLayout.LayoutParams(layoutParamsCmBottom2);
            layoutAniCommentRepTimeline.setLayoutParams(layoutboj2);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the observer stops keyboard callbacks until onResume registers this fragment
        // again.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Disposing cancels pending presenter requests, so their callbacks no longer reach
            // this fragment.
            mPresenter.getCompositeDisposable().dispose();
        }
        // Releases the provider started in setUp.
        keyboardHeightProvider.close();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only while an input is active.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(edDataInputRepllycommentBottomSheet.getWindowToken(), 0);
        }
    }
    @Override
    public void onLoadmoreComment(List<CommentRespone> data) {

    }

    @Override
    public void showNoDataComment() {

    }


    @Override
    public void setLikesuccess() {

    }

    @Override
    public void setDisLikesuccess() {

    }
}
