/*
 * Shows the answers to one question in a bottom sheet. The user can post an answer, toggle likes
 * on answers and open the list of users who liked the question, and the input bar moves when the
 * soft keyboard opens. setQuestion must run before the view is created, because onCreateView
 * builds the views and calls loadData, which asks Answerpresenter for the answers and the like
 * count. The presenter reports back through the AnswerView methods: showAnswerData fills the
 * adapter and passes the new answer count to IAnswerCallback, and insertAnswerSuccess reloads with
 * mode 1 so the list scrolls to the newest answer. Keyboard heights reach onKeyboardHeightChanged
 * only between onResume and onPause.
 */
package milaza.hosco.com.milaza.ui.qa.answer;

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
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.qa.answer.adapter.AnswerQAAdapter;
import milaza.hosco.com.milaza.ui.qa.model.AnswerResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionRequest;
import milaza.hosco.com.milaza.ui.timeline.CountUserLike.CountUserLikeActivity;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.KeyboardHeightObserver;
import milaza.hosco.com.milaza.utils.KeyboardHeightProvider;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class AnswerFragment extends BottomSheetDialogFragment implements
        AnswerView, KeyboardHeightObserver {
    /**
     * Stays -1 until loadData finds a question, and insertAnswer sends whatever value it holds.
     */
    private int questionID = -1;
    private int userID = -1;
    /**
     * Holds the last positive keyboard height in pixels. It is kept after the keyboard closes, so
     * it is -1 only until the keyboard first shows.
     */
    int heightKeyboard = -1;
    /**
     * Holds the layout height of the likes header row, read in initBottomSheet and used to size
     * the list above the keyboard.
     */
    int heightview = -1;
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    private RelativeLayout layoutInfoNumberFavoritesBottomSheetTimeline;
    private ImageView imgFavoriteBottomSheetTimeline;
    private TextView tvCountlikeBottomshetTimeline;
    private ImageView imgCloseBottomSheet;
    private TextView tvNoDataCommentBottomshetTimeline;
    private RecyclerView rcvListCommentBottomSheetTimeline;
    private ImageView imgImageInputCommentBottomSheetTimeline;
    private EditText edDataInputCommentBottomSheetTimeline;
    private ImageView imgSendCommentBottomSheetTimeline;
    private RelativeLayout layoutInputDataCommentBottomSheetTimeline;
    private RelativeLayout layoutAniCommentTimeline;
    private AnswerQAAdapter answerQAAdapter;
    private Answerpresenter presenter;


    private QuestionQAResponse questionQAResponse;
    private KeyboardHeightProvider keyboardHeightProvider;
    private IAnswerCallback answerCallback;

    public static AnswerFragment newInstance() {
        return new AnswerFragment();
    }

    public void setAnswerCallback(IAnswerCallback answerCallback) {
        this.answerCallback = answerCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and attached in onCreate so that it is ready when initBottomSheet calls loadData
        // from onCreateView.
        presenter = new Answerpresenter(getContext(),
                ApiServiceV4Respository.getInstance(),
                ApiServiceV3Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(getActivity())),
                new CompositeDisposable());
        presenter.onAttach(this);

        // Reads the stored current user and narrows its id to int for the answer request.
        userID = (int) PrefUtils.getCurrentUser(getContext()).getId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.comment_bottom_sheet_timeline, null);
        this.initBottomSheet(view);

        // With ADJUST_NOTHING the window does not resize for the keyboard. Instead,
        // onKeyboardHeightChanged moves and resizes the views using heights from
        // KeyboardHeightProvider.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        keyboardHeightProvider.start();

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            // -10 matches no BottomSheetBehavior state, so no settle counts as following a drag
            // until a drag has been reported.
            int state = -10;
            // The state before the current one. Only a settle that follows the user's drag is
            // snapped; the sheet's own opening settle is left alone.
            int previousState = -10;

            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                FrameLayout bottomSheet = (FrameLayout) d.findViewById(android.support.design.R.id.design_bottom_sheet);
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // Opens the sheet fully as soon as the dialog shows, instead of at the peek
                // height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Whether the sheet is hidden by a drag or by the snap below, the draft
                        // answer is cleared and the dialog closes.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            edDataInputCommentBottomSheetTimeline.setText("");
                            dismiss();
                        }
                        previousState = state;
                        state = newState;
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // while settling after a drag, snap the sheet either closed or fully open
                        if (state == BottomSheetBehavior.STATE_SETTLING
                                && previousState == BottomSheetBehavior.STATE_DRAGGING) {
                            // Example: a sheet released at slideOffset 0.25 hides and the dialog
                            // closes, while one released at 0.5 expands again.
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
        return bottomSheetDialog;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(int resId) {
        // Both onError overloads ignore their argument and show the same generic error text.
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
        // Unlike the String overload, which shows nothing, this one shows a toast with the
        // resource text.
        Toast.makeText(getContext(), getContext().getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoDataAnswer() {
        rcvListCommentBottomSheetTimeline.setVisibility(View.GONE);
        tvNoDataCommentBottomshetTimeline.setVisibility(View.VISIBLE);
    }

    private void initBottomSheet(View v) {
        layoutInfoNumberFavoritesBottomSheetTimeline = (RelativeLayout) v.findViewById(R.id.layout_info_number_favorites_bottom_sheet_timeline);
        imgFavoriteBottomSheetTimeline = (ImageView) v.findViewById(R.id.img_favorite_bottom_sheet_timeline);
        tvCountlikeBottomshetTimeline = (TextView) v.findViewById(R.id.tv_countlike_bottomshet_timeline);
        imgCloseBottomSheet = (ImageView) v.findViewById(R.id.img_close_bottom_sheet);
        tvNoDataCommentBottomshetTimeline = (TextView) v.findViewById(R.id.tv_no_data_comment_bottomshet_timeline);
        rcvListCommentBottomSheetTimeline = (RecyclerView) v.findViewById(R.id.rcv_list_comment_bottom_sheet_timeline);
        imgImageInputCommentBottomSheetTimeline = (ImageView) v.findViewById(R.id.img_image_input_comment_bottom_sheet_timeline);
        edDataInputCommentBottomSheetTimeline = (EditText) v.findViewById(R.id.ed_data_input_comment_bottom_sheet_timeline);
        imgSendCommentBottomSheetTimeline = (ImageView) v.findViewById(R.id.img_send_comment_bottom_sheet_timeline);
        layoutInputDataCommentBottomSheetTimeline = (RelativeLayout) v.findViewById(R.id.layout_input_data_comment_bottom_sheet_timeline);
        layoutAniCommentTimeline = (RelativeLayout) v.findViewById(R.id.layout_ani_comment_timeline);

        // Read from the layout params, so this is the height set in the layout, not a measured
        // height.
        heightview = layoutInfoNumberFavoritesBottomSheetTimeline.getLayoutParams().height;


        answerQAAdapter = new AnswerQAAdapter(getContext());
        rcvListCommentBottomSheetTimeline.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvListCommentBottomSheetTimeline.setAdapter(answerQAAdapter);

        imgCloseBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswerFragment.this.dismiss();
            }
        });

        answerQAAdapter.setLikeClickAnswer(new AnswerQAAdapter.likeClickAnswer() {
            @Override
            public void onClick(AnswerResponse answerResponse, int pos) {
                // The like is applied locally before the request goes out: the flag flips, the
                // count moves by one, and only this row is rebound with the UPDATE_LIKE payload.
                // Example: an unliked answer with 4 likes shows 5 and liked at once, and a second
                // tap brings it back to 4.
                int countLiked = answerResponse.getCountLiked();
                LikeRequest likeRequest = new LikeRequest();
                likeRequest.setReferId("" + answerResponse.getId());
                // Answer likes use type 8 here, while the question's like count and liker list use
                // 6.
                likeRequest.setTypeId(String.valueOf(8));

                if (!answerResponse.isLiked()) {
                    countLiked += 1;
                    answerResponse.setLiked(true);
                    presenter.setLike(likeRequest);
                } else {
                    countLiked -= 1;
                    answerResponse.setLiked(false);
                    presenter.setDisLike(likeRequest);
                }
                answerResponse.setCountLiked(countLiked);
                answerQAAdapter.notifyItemChanged(pos, Constants.UPDATE_LIKE);
            }
        });

        imgSendCommentBottomSheetTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionRequest questionRequest = new QuestionRequest();

                // The text is trimmed, so input of only spaces counts as empty and just refocuses
                // the field.
                String content = edDataInputCommentBottomSheetTimeline.getText().toString().trim();
                if (!content.isEmpty()) {
                    questionRequest.setAnswer(content);
                    questionRequest.setQuestionId(questionID);
                    questionRequest.setUserId(userID);
                    // The field is cleared before the request is sent, so after showInsertError
                    // the typed text is gone.
                    edDataInputCommentBottomSheetTimeline.getText().clear();
                    presenter.insertAnswer(questionRequest);

                } else {
                    edDataInputCommentBottomSheetTimeline.requestFocus();
                }
            }
        });
        tvCountlikeBottomshetTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), CountUserLikeActivity.class);
                // Needs questionQAResponse to be set, since its id is read on every click.
                intent.putExtra("referId", String.valueOf(questionQAResponse.getId()));
                intent.putExtra("typeId", String.valueOf(6));
                startActivity(intent);
            }
        });

        // Runs after all views and the adapter exist, because the presenter's replies write to
        // them.
        loadData();
    }

    private void loadData() {
        if (questionQAResponse != null) {
            questionID = questionQAResponse.getId();
            // Mode 0 marks the first load, so showAnswerData does not scroll.
            presenter.getAnswerbyQID(questionID, 0);
            presenter.getCountLiked(6L, questionQAResponse.getId());
        }
    }

    @Override
    public void insertAnswerSuccess() {
        // Mode 1 makes showAnswerData scroll to the last row once the reload arrives.
        presenter.getAnswerbyQID(questionID, 1);
    }

    @Override
    public void showInsertError() {
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setcountLike(String campaignId) {
        // The parameter holds the like count as text, and the localized label is appended after a
        // space.
        tvCountlikeBottomshetTimeline.setText(campaignId + " "+ getResources().getString(R.string.txt_count_like));
    }

    @Override
    public void showDialogLoading(int showDialogType) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token, so it needs the view to be attached.
        imm.hideSoftInputFromWindow(edDataInputCommentBottomSheetTimeline.getWindowToken(), 0);
    }

    @Override
    public void showMsgDialog(String msg) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the observer while paused keeps keyboard events from resizing views in the
        // background. close in onDestroy ends the provider started in onCreateView.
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
        keyboardHeightProvider.close();
    }


    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {

        // A height of 0 means the keyboard closed, and the last positive height is kept for the
        // math below.
        if (height > 0) {
            heightKeyboard = height;
        }

        // With the pixel unit, applyDimension returns the same number as a float, so the
        // translation below is in pixels.
        float heightKeyboardDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                heightKeyboard,
                getResources().getDisplayMetrics());


        ViewGroup.LayoutParams params = rcvListCommentBottomSheetTimeline.getLayoutParams();
        // These are list heights for an open keyboard: heigh1 leaves room for two header heights
        // and heigh2 for one, both below the status bar and above the keyboard. Example: screen
        // 1920, heightview 144, keyboard 800 and status bar 72 give heigh1 = 1920 - (288 + 800 +
        // 72) = 760 and heigh2 = 1920 - (144 + 800 + 72) = 904.
        final int heigh1 = CommonUtils.getHeight(getActivity()) - ((heightview * 2) + heightKeyboard + CommonUtils.getStatusBarHeight(getContext()));
        final int heigh2 = CommonUtils.getHeight(getActivity()) - ((heightview) + heightKeyboard + CommonUtils.getStatusBarHeight(getContext()));
        // A copy of the input container's params, applied only when checkStatusNavigation returns
        // true.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutAniCommentTimeline.getLayoutParams());

        if (height > 0) {
            // The division is done in integers first: a navigation bar of 144 px gives 96, and one
            // of 100 px gives 66.
            marginLayoutParams.setMargins(0, 0, 0, (CommonUtils.getNavigationBarHeight(getContext()) / 3) * 2);

            // Lifts the input container by the keyboard height over 100 ms.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(layoutAniCommentTimeline, "translationY", -heightKeyboardDP);
            animatorY.setDuration(100);
            animatorY.start();

            params.height = heigh1;

            rcvListCommentBottomSheetTimeline.setLayoutParams(params);
            // The listener captures params, heigh1 and heigh2 from this keyboard show, and another
            // listener is added each time the keyboard opens.
            edDataInputCommentBottomSheetTimeline.addTextChangedListener(new CommonUtils.TextChangedListener<EditText>(edDataInputCommentBottomSheetTimeline) {
                @Override
                public void onTextChanged(EditText target, Editable editable) {
                    int lineCount = edDataInputCommentBottomSheetTimeline.getLineCount();
                    if (lineCount == 1) {
                        params.height = heigh1;
                        rcvListCommentBottomSheetTimeline.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.d_2), 0, 0);
                    } else if (lineCount > 1) {
                        // Continuing the example, an input bar 200 px tall leaves the list 904 -
                        // 200 = 704 px for a multi-line draft.
                        params.height = heigh2 - layoutInputDataCommentBottomSheetTimeline.getHeight();
                        rcvListCommentBottomSheetTimeline.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.d_8), 0, 0);
                    }
                    rcvListCommentBottomSheetTimeline.setLayoutParams(params);
                }
            });
        } else {
            marginLayoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_48), 0, 0);
            // With the keyboard closed, the container drops back over 50 ms and the list fills its
            // parent again.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(layoutAniCommentTimeline, "translationY", 0);
            animatorY.setDuration(50);
            animatorY.start();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            rcvListCommentBottomSheetTimeline.setLayoutParams(params);

            marginLayoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_48), 0, 0);
        }

        if (CommonUtils.checkStatusNavigation()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
            layoutAniCommentTimeline.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void showAnswerData(List<AnswerResponse> answerResponses, int mode) {
        rcvListCommentBottomSheetTimeline.setVisibility(View.VISIBLE);
        tvNoDataCommentBottomshetTimeline.setVisibility(View.GONE);
        // The adapter's rows are replaced rather than appended, so each reload shows exactly the
        // presenter's list.
        answerQAAdapter.clearDataAnswer();
        answerQAAdapter.updateDataAnswer(answerResponses);
        // mode 1: reload after a new answer was inserted
        if (mode == 1) {
            rcvListCommentBottomSheetTimeline.scrollToPosition(answerQAAdapter.getItemCount() - 1);
        }

        // The count written to the question and sent to the callback is the adapter's row count
        // after this reload. It needs a question set through setQuestion.
        questionQAResponse.setAnswersCount(answerQAAdapter.getItemCount());
        if (answerCallback != null) {
            answerCallback.onAnswerCallback(questionQAResponse.getAnswersCount());
        }
    }

    @Override
    public void setLikesuccess() {

    }

    @Override
    public void setDisLikesuccess() {

    }

    //get question
    public void setQuestion(QuestionQAResponse questionQAResponse) {
        // Must be called before the fragment's view is created, because loadData reads the
        // question once from initBottomSheet.
        this.questionQAResponse = questionQAResponse;
    }

    public QuestionQAResponse getQuestion() {
        return questionQAResponse;
    }


    /**
     * Receives the answer count after every load of the answer list.
     */
    public interface IAnswerCallback {
        void onAnswerCallback(int count);
    }
}
