/*
 * Shows a timeline post's comments in a bottom sheet dialog. From it the user can post a comment,
 * like or unlike a comment, open replies in a child fragment, and open the list of users who liked
 * the post. The host must call setTimeline before the view is created, because initBottomSheet
 * ends by calling loadData, which reads the timeline. The presenter created in onCreate fetches
 * data and answers through the CommentView callbacks, and the comment count goes back to the host
 * through ICommentCallback. A KeyboardHeightProvider started in onCreateView drives
 * onKeyboardHeightChanged while the fragment is resumed, which slides the input area above the
 * keyboard and resizes the list.
 */
package milaza.hosco.com.milaza.ui.timeline.comments;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.network.request.CommentRequest;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.ui.timeline.CountUserLike.CountUserLikeActivity;
import milaza.hosco.com.milaza.ui.timeline.adapter.CommentTimelineAdapter;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CommentResponse;
import milaza.hosco.com.milaza.ui.timeline.comments.replycomment.ReplyCommentTimeline;
import milaza.hosco.com.milaza.ui.timeline.model.Timeline;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.KeyboardHeightObserver;
import milaza.hosco.com.milaza.utils.KeyboardHeightProvider;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class CommentSheetDialog extends BottomSheetDialogFragment implements CommentView, KeyboardHeightObserver {

    /**
     * Returns a bare instance with no arguments. The timeline must be supplied afterwards with
     * setTimeline, otherwise nothing is loaded and refer_id stays -1.
     */
    @NonNull
    public static CommentSheetDialog newInstance() {
        return new CommentSheetDialog();
    }

    private CommentPresenter mPresenter;

    /**
     * Id of the shown timeline post, copied from the timeline in loadData. It is the refer id for
     * loading and posting comments, the like count, replies and the liked-users screen.
     */
    private long refer_id = -1;
    private Timeline timeline;
    private int countComment = -1;

    private RelativeLayout layoutInfoNumberFavoritesBottomSheetTimeline;
    private ImageView imgFavoriteBottomSheetTimeline;
    private TextView tvCountlikeBottomshetTimeline;
    private ImageView imgCloseBottomSheet;
    private TextView tvNoDataCommentBottomshetTimeline;
    private RecyclerView rcvListCommentBottomSheetTimeline;
    private ImageView imgImageInputCommentBottomSheetTimeline;
    private EditText edDataInputCommentBottomSheetTimeline;
    private ImageView imgSendCommentBottomSheetTimeline;
    private CommentTimelineAdapter commentTimelineAdapter;
    private RelativeLayout layoutInputDataCommentBottomSheetTimeline;

    /**
     * This layout is translated up by the keyboard height while the keyboard is open and moved
     * back to 0 when it closes.
     */
    private RelativeLayout layoutAniCommentTimeline;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Last positive keyboard height reported, -1 until the keyboard first opens.
     */
    int heightKeyboard = -1;
    int heightScreen = -1;
    /**
     * Height of the favorites header taken from its layout params, because the view is not laid
     * out yet when initBottomSheet reads it. It is the unit used in the list height formulas in
     * onKeyboardHeightChanged.
     */
    public int heightview = -1;


    /**
     * Assigned only in the dialog's onShow, so it is null before the sheet is first shown.
     */
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    private ICommentCallback commentCallback;

    /**
     * Receives the new comment count after each full reload in showCommentData.
     */
    public interface ICommentCallback {
        void onCommentCallback(int count);
    }

    public void setCommentCallback(ICommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter calls back into this fragment through onAttach(this). Its disposables are
        // disposed in onDestroy.
        mPresenter = new CommentPresenter(getContext(), ApiServiceV2Respository.getInstance(), ApiServiceV3Respository.getInstance(), new DataManager(new SharedPrefsHelper(getActivity())), new CompositeDisposable());
        mPresenter.onAttach(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. initBottomSheet binds the views and also starts loading, so the
        // timeline must already be set at this point.
        View view = View.inflate(getContext(), R.layout.comment_bottom_sheet_timeline, null);
        initBottomSheet(view);
        rcvListCommentBottomSheetTimeline.setLayoutManager(new LinearLayoutManager(getContext()));
        // ADJUST_NOTHING stops the window from resizing for the keyboard. onKeyboardHeightChanged
        // makes room for the keyboard by hand instead.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        heightScreen = CommonUtils.getHeight(getActivity());
        // The provider is started here, its observer is attached only between onResume and
        // onPause, and it is closed in onDestroy.
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        keyboardHeightProvider.start();
        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            // Last state reported by onStateChanged. The start value of -10 is not STATE_DRAGGING,
            // so onSlide does nothing until the first state change arrives.
            int state = -10;

            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(android.support.design.R.id.design_bottom_sheet);
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // Forces the sheet fully open on show instead of at its peek height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // When the sheet is hidden, the draft text is cleared and the fragment is
                        // dismissed.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            edDataInputCommentBottomSheetTimeline.setText("");
                            CommentSheetDialog.this.dismiss();
                        }
                        state = newState;
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // Snaps while the user drags. An offset of 0.3 or less hides the sheet,
                        // which then dismisses through onStateChanged. For example, 0.25 hides it
                        // and 0.5 springs it back to expanded.
                        if (state == BottomSheetBehavior.STATE_DRAGGING) {
                            if (slideOffset <= 0.3) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            } else {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                        }
                    }
                });
            }
        });
        return dialog;
    }

    private void initBottomSheet(View view) {
        layoutInfoNumberFavoritesBottomSheetTimeline = view.findViewById(R.id.layout_info_number_favorites_bottom_sheet_timeline);
        imgFavoriteBottomSheetTimeline = view.findViewById(R.id.img_favorite_bottom_sheet_timeline);
        tvCountlikeBottomshetTimeline = view.findViewById(R.id.tv_countlike_bottomshet_timeline);
        imgCloseBottomSheet = view.findViewById(R.id.img_close_bottom_sheet);
        tvNoDataCommentBottomshetTimeline = view.findViewById(R.id.tv_no_data_comment_bottomshet_timeline);
        rcvListCommentBottomSheetTimeline = view.findViewById(R.id.rcv_list_comment_bottom_sheet_timeline);
        imgImageInputCommentBottomSheetTimeline = view.findViewById(R.id.img_image_input_comment_bottom_sheet_timeline);
        edDataInputCommentBottomSheetTimeline = view.findViewById(R.id.ed_data_input_comment_bottom_sheet_timeline);
        imgSendCommentBottomSheetTimeline = view.findViewById(R.id.img_send_comment_bottom_sheet_timeline);
        layoutInputDataCommentBottomSheetTimeline = view.findViewById(R.id.layout_input_data_comment_bottom_sheet_timeline);

        layoutAniCommentTimeline = view.findViewById(R.id.layout_ani_comment_timeline);
        heightview = layoutInfoNumberFavoritesBottomSheetTimeline.getLayoutParams().height;
        commentTimelineAdapter = new CommentTimelineAdapter(getContext());
        rcvListCommentBottomSheetTimeline.setAdapter(commentTimelineAdapter);

        imgCloseBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentSheetDialog.this.dismiss();
            }
        });

        // An empty or all-blank input only refocuses the field. Otherwise a top-level comment
        // (parent id "0") is built with type id 5, the same type used to load comments and like
        // counts for this post. The field is cleared before the request, and insertCommentSuccess
        // reloads the list.
        imgSendCommentBottomSheetTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentRequest request = new CommentRequest();
                String data = edDataInputCommentBottomSheetTimeline.getText().toString().trim();
                if (!data.isEmpty()) {
                    request.setParentId("0");
                    request.setReferId(String.valueOf(refer_id));
                    request.setSenderId(String.valueOf(PrefUtils.getCurrentUser(getContext()).getId()));
                    request.setTypeId(String.valueOf(5));
                    request.setContent(data);

                    edDataInputCommentBottomSheetTimeline.setText("");
                    mPresenter.insertComment(request);
                } else {
                    edDataInputCommentBottomSheetTimeline.requestFocus();
                }
            }
        });
        // Hides the keyboard, then adds a ReplyCommentTimeline into the content_reply container.
        // The int the adapter reports is passed on as the parent comment id. The transaction is
        // put on the back stack so that back removes the reply view.
        commentTimelineAdapter.setClickRepllyComment(new CommentTimelineAdapter.clickRepllyComment() {
            @Override
            public void onClick(int position) {
                hideKeyboard();
                ReplyCommentTimeline replyCommentTimeline = new ReplyCommentTimeline();
                replyCommentTimeline.setReferId(refer_id);
                replyCommentTimeline.setIdCommentParent(position);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(
                        R.anim.enter_from_right, android.R.anim.slide_in_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                transaction.add(R.id.content_reply, replyCommentTimeline, "reply_comment");
                transaction.addToBackStack("reply_comment");
                transaction.commit();
            }
        });
        // Updates the UI before the server answers: it flips the liked flag, adjusts the count and
        // redraws only that row with the UPDATE_LIKE payload. For example, 3 likes and not liked
        // becomes 4 and liked, and setLike is sent. Comment likes use type id 7, while the post
        // uses 5.
        commentTimelineAdapter.setLikeClickComment(new CommentTimelineAdapter.likeClickComment() {
            @Override
            public void onClick(CommentResponse comment, int position) {
                int countLiked = comment.getCountLiked();
                LikeRequest likeRequest = new LikeRequest();
                likeRequest.setReferId(comment.getId() + "");
                likeRequest.setTypeId(String.valueOf(7));
                if (!comment.isLiked()) {
                    countLiked += 1;
                    comment.setLiked(true);
                    mPresenter.setLike(likeRequest);
                } else {
                    countLiked -= 1;
                    comment.setLiked(false);
                    mPresenter.setDisLike(likeRequest);
                }
                comment.setCountLiked(countLiked);
                commentTimelineAdapter.notifyItemChanged(position, Constants.UPDATE_LIKE);
            }
        });
        // Opens the liked-users screen for this post, with referId and typeId passed as strings.
        tvCountlikeBottomshetTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CountUserLikeActivity.class);
                intent.putExtra("referId", String.valueOf(refer_id));
                intent.putExtra("typeId", String.valueOf(5));
                startActivity(intent);
            }
        });
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Loads only when a timeline is set. The first load passes 0 as the last argument, while
     * insertCommentSuccess passes 1. The like count for the post is requested alongside.
     */
    private void loadData() {
        if (timeline != null) {
            refer_id = timeline.getId().intValue();
            mPresenter.getCommentbyID(5, timeline.getId().intValue(), 1, 0);
            mPresenter.getCountLiked(5, refer_id);
        }
    }

    @Override
    public void showNoDataComment() {

    }

    @Override
    public void showCommentData(List<CommentResponse> commentResponseList, int typeLoading) {

        rcvListCommentBottomSheetTimeline.setVisibility(View.VISIBLE);
        tvNoDataCommentBottomshetTimeline.setVisibility(View.GONE);
        commentTimelineAdapter.clearData();
        commentTimelineAdapter.addMore(commentResponseList);
        if (typeLoading == 1) {
            rcvListCommentBottomSheetTimeline.scrollToPosition(commentTimelineAdapter.getItemCount() - 1);
        }
        timeline.setCountComments(commentTimelineAdapter.getItemCount());
        if (commentCallback != null) {
            commentCallback.onCommentCallback(timeline.getCountComments());
        }
    }

    @Override
    public void onLoadmoreComment(List<CommentResponse> commentResponseList) {
        if (commentResponseList != null && commentResponseList.size() > 0) {
            commentTimelineAdapter.addMore(commentResponseList);
        }
    }

    @Override
    public void setLikesuccess() {
    }

    @Override
    public void setDisLikesuccess() {
    }

    @Override
    public void insertCommentSuccess() {
        // After a successful post, the full list for refer_id is reloaded with a last argument of
        // 1, so showCommentData scrolls to the end.
        mPresenter.getCommentbyID(5, refer_id, 1, 1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setcountLike(String number_like) {
        // Builds the label from the count followed by a space and the localized suffix, such as
        // "12 " plus txt_count_like.
        tvCountlikeBottomshetTimeline.setText(number_like + " " + getResources().getString(R.string.txt_count_like));
    }

    @Override
    public void onError(int resId) {
        // Both onError overloads ignore their argument and show the same generic error string.
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(getContext(), getContext().getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void hideKeyboard() {
        // Hides the keyboard only if the input method is currently accepting text. It uses the
        // comment field's window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText())
            imm.hideSoftInputFromWindow(edDataInputCommentBottomSheetTimeline.getWindowToken(), 0);
    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void showDialogLoading(int typeLoading) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showMsgDialog(String message) {

    }

    /**
     * Must be called before the view is created, because loadData reads the timeline during
     * initBottomSheet.
     */
    public void setTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (height > 0) {
            heightKeyboard = height;
        }
        // With COMPLEX_UNIT_PX, applyDimension returns its input unchanged, so offset equals the
        // stored keyboard height in pixels.
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, heightKeyboard, getResources().getDisplayMetrics());
        final ViewGroup.LayoutParams params = rcvListCommentBottomSheetTimeline.getLayoutParams();
        // Screen height minus the header counted twice, the keyboard and the status bar. For
        // example, screen 1920, header 150, keyboard 700 and status bar 60 give max = 1920 - (300
        // + 700 + 60) = 860 and min = 1920 - (150 + 700 + 60) = 1010.
        int maxHeighRecyler = CommonUtils.getHeight(getActivity()) - (2 * heightview + height + CommonUtils.getStatusBarHeight(getContext()));
        int minHeightRecyler = CommonUtils.getHeight(getActivity()) - (heightview + height + CommonUtils.getStatusBarHeight(getContext()));

        // The margins are set on a copy of the current params and applied only when
        // checkStatusNavigation is true.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(layoutAniCommentTimeline.getLayoutParams());

        if (height > 0) {
            // Integer division runs first, so a 144px navigation bar gives 144 / 3 * 2 = 96 and a
            // 100px bar gives 66.
            marginParams.setMargins(0, 0, 0, CommonUtils.getNavigationBarHeight(getContext()) / 3 * 2);
            ObjectAnimator animation = ObjectAnimator.ofFloat(layoutAniCommentTimeline, "translationY", -offset);
            animation.setDuration(100);
            animation.start();
            params.height = maxHeighRecyler;
            rcvListCommentBottomSheetTimeline.setLayoutParams(params);
            // Reacts to the typed text's line count. One line restores the max list height with
            // d_2 top padding. More lines use the min height minus the input layout's current
            // height, with d_8 padding. A line count of 0 leaves the height as it was but still
            // reapplies the params.
            edDataInputCommentBottomSheetTimeline.addTextChangedListener(new CommonUtils.TextChangedListener<EditText>(edDataInputCommentBottomSheetTimeline) {
                @Override
                public void onTextChanged(EditText target, Editable editable) {
                   int lineCount = edDataInputCommentBottomSheetTimeline.getLineCount();
                   if(lineCount==1){
                       params.height = maxHeighRecyler;
                       rcvListCommentBottomSheetTimeline.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.d_2),0,0);
                   }else {
                       if(lineCount>1){
                           params.height = minHeightRecyler-layoutInputDataCommentBottomSheetTimeline.getHeight();
                           rcvListCommentBottomSheetTimeline.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.d_8),0,0);
                       }
                   }
                    rcvListCommentBottomSheetTimeline.setLayoutParams(params);


                }
            });
        } else {
            // The keyboard has closed: the layout gets a top margin of dp_48, slides back to 0 and
            // the list fills its parent again.
            marginParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_48), 0, 0);
            ObjectAnimator animation = ObjectAnimator.ofFloat(layoutAniCommentTimeline, "translationY", 0);
            animation.setDuration(50);
            animation.start();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            rcvListCommentBottomSheetTimeline.setLayoutParams(params);
        }
        if (CommonUtils.checkStatusNavigation()) {
            RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(marginParams);
            layoutAniCommentTimeline.setLayoutParams(parms1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the observer while paused keeps keyboard events from resizing views while the
        // fragment is not in the foreground.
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
            // Disposes the presenter's pending requests so their results do not reach a destroyed
            // fragment. The keyboard provider is then closed.
            mPresenter.getCompositeDisposable().dispose();
        }
        keyboardHeightProvider.close();
    }

    int lastVisibleItem; // lastItem vị trí cuối cùng.
    int totalItemCount; // totalItem tổng số item.
    int current_page = 1;
}
