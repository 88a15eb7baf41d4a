/*
 * Screen for composing a new timeline post: the user types content, attaches up to ten images
 * taken with the camera or passed in by the launching intent, and picks tags in five categories
 * through a dialog. Tapping the add text starts a chain. It turns GPS on, reads the last known
 * location and builds a NewTimelineRequest with the checked tag ids. It then uploads pending
 * images one at a time through NewTimelinePresenter, and finally serializes the uploaded images
 * into the request and inserts it. The presenter moves the flow forward by calling back into the
 * view methods here, and each category keeps three tag lists and a boolean selection array that
 * must stay aligned index for index. On success the response is posted on the default EventBus and
 * the screen closes.
 */
package milaza.hosco.com.milaza.ui.newtimeline;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mikhaellopez.circularimageview.CircularImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.SpacesGridItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.newtimeline.adapter.AdapterImageSelect;
import milaza.hosco.com.milaza.ui.newtimeline.adapter.AdapterListTags;
import milaza.hosco.com.milaza.ui.newtimeline.adapter.AdapterTagNewTimeline;
import milaza.hosco.com.milaza.ui.newtimeline.model.ImageCollectionNewTimeline;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineRequest;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineResponse;
import milaza.hosco.com.milaza.ui.timeline.TimeLinePresenter;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.GpsUtils;
import milaza.hosco.com.milaza.utils.PathUtil;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the NewTimelineView the presenter reports to and as the click listener for the
 * five tag rows in the bottom sheet.
 */
public class NewTimeLineActivity extends BaseActivity<TimeLinePresenter> implements NewTimelineView,
        View.OnClickListener {
    private static final String TAG = "NewTimelineActivity: ";
    /**
     * Static, so one value is shared by every instance; init resets it to false each time the
     * screen opens.
     */
    public static boolean refresh;
    @BindView(R.id.layout_info_user_newTimeline)
    RelativeLayout layoutInfoUserNewTimeline;
    @BindView(R.id.img_avatarUser_NewTimeline)
    CircularImageView imgAvatarUserNewTimeline;
    @BindView(R.id.tv_Username_newTimeline)
    TextView tvUsernameNewTimeline;
    @BindView(R.id.tv_add_newtimeline)
    TextView tvAddNewtimeline;
    @BindView(R.id.view_show_bottomsheet)
    ImageView viewShowBottomsheet;
    @BindView(R.id.rcv_nutriton_tags)
    RecyclerView rcvNutritonTags;
    @BindView(R.id.rcv_sick_tags)
    RecyclerView rcvSickTags;
    @BindView(R.id.rcv_tree_tags)
    RecyclerView rcvTreeTags;
    @BindView(R.id.rcv_transfer_tags)
    RecyclerView rcvTransferTags;
    @BindView(R.id.rcv_package_tags)
    RecyclerView rcvPackageTags;
    @BindView(R.id.layout_live_image_bottomsheet_newtimeline)
    LinearLayout layoutLiveImageBottomsheetNewtimeline;
    @BindView(R.id.layout_tag_sick_bottomsheet_newtimeline)
    LinearLayout layoutTagSickBottomsheetNewtimeline;
    @BindView(R.id.layout_tag_tree_bottomsheet_newtimeline)
    LinearLayout layoutTagTreeBottomsheetNewtimeline;
    @BindView(R.id.layout_tag_transfer_bottomsheet_newtimeline)
    LinearLayout layoutTagTransferBottomsheetNewtimeline;
    @BindView(R.id.layout_tag_package_bottomsheet_newtimeline)
    LinearLayout layoutTagPackageBottomsheetNewtimeline;
    @BindView(R.id.layout_tag_nutrition_bottomsheet_newtimeline)
    LinearLayout layoutTagNutritionBottomsheetNewtimeline;
    @BindView(R.id.rcv_image_input_content_new_timeline)
    RecyclerView rcvImageInputContentNewTimeline;
    @BindView(R.id.ed_input_text_content_new_timeline)
    EditText edInputTextContentNewTimeline;
    @BindView(R.id.bottom_sheet_new_timeline)
    View bottomSheet;
    /**
     * Request code for the camera intent; onActivityResult adds a photo only when this code comes
     * back with RESULT_OK.
     */
    private final int REQUEST_IMAGE = 1;
    private BottomSheetBehavior sheetBehavior;
    private AdapterImageSelect adapterImageSelect;
    private AdapterTagNewTimeline mAdapterNutrition;
    private AdapterTagNewTimeline mAdapterSick;
    private AdapterTagNewTimeline mAdapterTree;
    private AdapterTagNewTimeline mAdapterTransfer;
    private AdapterTagNewTimeline mAdapterPackage;

    /**
     * For each category, the plain List field holds the confirmed tags shown as chips on the
     * screen, List1 holds the full tag list bound to the dialog together with its checked flags,
     * and List2 holds the list whose indices getLocation maps to ids through the select array.
     */
    private List<TagResponse> mNutritionList;
    private List<TagResponse> mNutritionList1;
    private List<TagResponse> mNutritionList2;
    private List<TagResponse> mSickList;
    private List<TagResponse> mSickList1;
    private List<TagResponse> mSickList2;
    private List<TagResponse> mTreeList;
    private List<TagResponse> mTreeList1;
    private List<TagResponse> mTreeList2;
    private List<TagResponse> mTransferList;
    private List<TagResponse> mTransferList1;
    private List<TagResponse> mTransferList2;
    private List<TagResponse> mPackageList;
    private List<TagResponse> mPackageList1;
    private List<TagResponse> mPackageList2;

    private AdapterListTags mAdapterNutritionDialog;
    private AdapterListTags mAdapterSickDialog;
    private AdapterListTags mAdapterTreeDialog;
    private AdapterListTags mAdapterTransferDialog;
    private AdapterListTags mAdapterPackageDialog;

    /**
     * Each array records the confirmed checked state per index of the matching List1; it is
     * replaced with an all-false array whenever tags arrive and is otherwise rewritten only by
     * onOKDialog.
     */
    private boolean[] selectNutritions;
    private boolean[] selectSicks;
    private boolean[] selectTrees;
    private boolean[] selectTransfers;
    private boolean[] selectPackages;

    private TextView tvTitleTialogNewtimeline;
    private TextView tcCancelDialogTagNewTimeline;
    private TextView tvOkDialogTagNewtimeline;
    private RecyclerView rcvListTagDialog;
    private NewTimelinePresenter presenter;
    /**
     * Filled from the intent in init; concatenating with an empty string stores a missing extra as
     * the text "null", so this field is never a Java null.
     */
    String seasonId = "";
    /**
     * True while the sheet is collapsed and its arrow is turned to 180 degrees, false while it is
     * expanded; the arrow click reads it to decide which state to switch to.
     */
    boolean ani = false;

    /**
     * Images attached to the post, in the order they were added; the list is handed to the adapter
     * in setUpRecycleViewImage1, and each add or remove here is followed by the matching notify
     * call on that adapter.
     */
    private List<ImageCollectionNewTimeline> listImageCollection = new ArrayList<>();
    /**
     * Created fresh in the location success listener and completed by doUpload; it stays null
     * until the user has tapped the add text.
     */
    private NewTimelineRequest timelineRequest;
    /**
     * Points at the file the camera writes into; it is kept in onSaveInstanceState so the path
     * survives the activity being recreated while the camera app is in front.
     */
    private Uri imageUri;
    AlertDialog.Builder builder;
    AlertDialog dialogTag;
    /**
     * Both stay at 0.0 until a location fix has been read.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Never set to true in this class, so getLocation and onRequestPermissionsResult always take
     * the getLastLocation branch.
     */
    private boolean isContinue = false;
    /**
     * Set from the GPS listener result and when request 1001 returns RESULT_OK.
     */
    private boolean isGPS = false;


    @Override
    protected int getContentResource() {
        return R.layout.activity_new_time_line;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The presenter is built here and must be attached before getDataTags runs, because the
        // tag responses it delivers land on this view.
        presenter = new NewTimelinePresenter(getApplicationContext(), ApiServiceV3Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(this)),
                new CompositeDisposable());
        presenter.onAttach(this);
        refresh = false;
        // Restores the camera target after recreation, so a camera result that arrives later can
        // still be read.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        // The bottom sheet and the image grid must exist before the shared-image branch below
        // notifies the adapter. setRecyclerViewTags must also run before getDataTags, so that the
        // List2 lists exist when tag responses arrive.
        initBottomSheet();
        setUpRecycleViewImage1();
        initInforUser();
        Intent intent = getIntent();
        seasonId = intent.getStringExtra("seasonId") + "";
        // An optional URI string handed in by the launcher becomes the first attached image.
        String uri = intent.getStringExtra("uri");

        setRecyclerViewTags();
       
        if (uri != null) {
            // If PathUtil cannot resolve the URI, the item keeps an empty url while its parsed Uri
            // is still stored.
            String realPath = "";
            // This local shadows the imageUri field, so the camera target kept for recreation is
            // left untouched.
            Uri imageUri = Uri.parse(uri);
            try {
                realPath = PathUtil.getPath(this, imageUri);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            ImageCollectionNewTimeline imgCollection = new ImageCollectionNewTimeline();
            imgCollection.setUri(imageUri);
            imgCollection.setDes("");
            imgCollection.setCaption("");
            // The order is the list size before adding, so the first image gets order 0;
            // processUploadImage later matches failed images by this value rather than by
            // position.
            imgCollection.setOrder(listImageCollection.size());
            imgCollection.setType("");
            imgCollection.setUrl(realPath);
            imgCollection.setServer(false);
            listImageCollection.add(imgCollection);
            adapterImageSelect.notifyItemInserted(listImageCollection.size() - 1);
        }

        hideKey();

        getDataTags();

        // Keeps ani and the arrow rotation in step when the user drags the sheet instead of
        // tapping the arrow; intermediate states such as dragging or settling are ignored.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        ani = false;
                        viewShowBottomsheet.animate().rotation(360).start();
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        ani = true;
                        viewShowBottomsheet.animate().rotation(180).start();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        viewShowBottomsheet.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // Toggles between the two states: from expanded (ani false) it collapses the sheet
                // and turns the arrow to 180, otherwise it expands the sheet and turns the arrow
                // back to 360.
                if (ani == false) {
                    ani = true;
                    viewShowBottomsheet.animate().rotation(180).start();
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    ani = false;
                    viewShowBottomsheet.animate().rotation(360).start();
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
            }
        });

        edInputTextContentNewTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field only collapses an expanded sheet to give the field room;
                // it never expands the sheet.
                if (ani == false) {
                    ani = true;
                    viewShowBottomsheet.animate().rotation(180).start();
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        edInputTextContentNewTimeline.addTextChangedListener(new CommonUtils.TextChangedListener<EditText>(edInputTextContentNewTimeline) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                // The add text is hidden and unclickable while the trimmed content is empty, so
                // whitespace alone cannot start a post; for example "  " hides it and " a " shows
                // it.
                if (edInputTextContentNewTimeline.getText().toString().trim().isEmpty()){
                    tvAddNewtimeline.setVisibility(View.INVISIBLE);
                    tvAddNewtimeline.setClickable(false);
                }else {
                    tvAddNewtimeline.setClickable(true);
                    tvAddNewtimeline.setVisibility(View.VISIBLE);
                }
            }
        });

        tvAddNewtimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one image is required; only then does the location, request and upload
                // chain begin.
                if(listImageCollection.size() > 0){
                    initLocation();
                }else{
                    Toast.makeText(NewTimeLineActivity.this, R.string.txt_alert_adding_image, Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutTagNutritionBottomsheetNewtimeline.setOnClickListener(this);
        layoutTagSickBottomsheetNewtimeline.setOnClickListener(this);
        layoutTagPackageBottomsheetNewtimeline.setOnClickListener(this);
        layoutTagTransferBottomsheetNewtimeline.setOnClickListener(this);
        layoutTagTreeBottomsheetNewtimeline.setOnClickListener(this);
        // setRawInputType changes the type reported to the keyboard without replacing the view's
        // own input type, so the keyboard offers the Done action set just above.
        edInputTextContentNewTimeline.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edInputTextContentNewTimeline.setRawInputType(InputType.TYPE_CLASS_TEXT);
    
        // A one-shot callback that removes itself on the first result, so updates started when no
        // last location exists stop after a single fix; the fix it receives is not stored.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                mFusedLocationClient.removeLocationUpdates(this);
            }
        };
    }

    /**
     * Assigned only in initLocation, so it stays null until the add text is tapped; onDestroy
     * checks for that case.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Fires the five tag requests together. Their responses may return in any order, and
     * checkHideLoading hides the loading view only once all five have answered.
     */
    private void getDataTags() {
        presenter.showLoadingTag();
        presenter.getSickTags();
        presenter.getTransferTags();
        presenter.getTreeTags();
        presenter.getPackageTags();
        presenter.getNutritionTags();
    }


    /**
     * Creates the chip lists, the List2 lists and all ten adapters. The List1 lists and select
     * arrays stay null until each category's response arrives, which is what checkHideLoading
     * relies on.
     */
    private void setRecyclerViewTags() {
        mNutritionList = new ArrayList<>();
        mNutritionList2 = new ArrayList<>();
        mAdapterNutritionDialog = new AdapterListTags();
        mAdapterNutrition = new AdapterTagNewTimeline();
        mSickList = new ArrayList<>();
        mSickList2 = new ArrayList<>();
        mAdapterSickDialog = new AdapterListTags();
        mAdapterSick = new AdapterTagNewTimeline();
        mTreeList = new ArrayList<>();
        mTreeList2 = new ArrayList<>();
        mAdapterTreeDialog = new AdapterListTags();
        mAdapterTree = new AdapterTagNewTimeline();
        mTransferList = new ArrayList<>();
        mTransferList2 = new ArrayList<>();
        mAdapterTransferDialog = new AdapterListTags();
        mAdapterTransfer = new AdapterTagNewTimeline();
        mPackageList = new ArrayList<>();
        mPackageList2 = new ArrayList<>();
        mAdapterPackageDialog = new AdapterListTags();
        mAdapterPackage = new AdapterTagNewTimeline();


        // Each category shows its confirmed tags as a horizontal row of chips.
        rcvNutritonTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvNutritonTags.setAdapter(mAdapterNutrition);

        rcvSickTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvSickTags.setAdapter(mAdapterSick);

        rcvPackageTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvPackageTags.setAdapter(mAdapterPackage);

        rcvTreeTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvTreeTags.setAdapter(mAdapterTree);

        rcvTransferTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvTransferTags.setAdapter(mAdapterTransfer);
    }

    /**
     * SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus, so it
     * does not open over the form on entry.
     */
    private void hideKey() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Creates the location client and a high-accuracy request with a one-second interval, then
     * asks GpsUtils to turn GPS on. getLocation runs from the callback whatever status is
     * reported, so the post continues even if GPS stays off.
     */
    private void initLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000)
                .setFastestInterval(1000);
    
        new GpsUtils(this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
                getLocation();
            }
        });
    }

    /**
     * Expects PrefUtils to return a stored user. The avatar falls back to a bundled placeholder
     * when the picture is null, and the name shown is the first and last name joined by a space.
     */
    private void initInforUser() {
        User user = PrefUtils.getCurrentUser(this);
        if (user.getPicture() != null) {
            Glide.with(this)
                    .load(user.getPicture())
                    .into(imgAvatarUserNewTimeline);
        } else {
            Glide.with(this)
                    .load(getResources().getDrawable(R.drawable.ic_person_no_image))
                    .into(imgAvatarUserNewTimeline);
        }

        tvUsernameNewTimeline.setText(user.getFirstname() + " " + user.getLastname());
    }

    /**
     * The sheet starts expanded, which matches the initial false value of ani.
     */
    private void initBottomSheet() {
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void lockScreen(boolean isLocked) {

    }

    @Override
    public void showData() {

    }

    @Override
    public void showErrorScreen() {

    }

    /**
     * The presenter calls this after each image upload succeeds. Re-entering processUploadImage
     * sends the next pending image, so images go up strictly one at a time.
     */
    @Override
    public void setUploadSucces(ImageCollectionNewTimeline data) {
        processUploadImage();
    }

    /**
     * On a failed upload this only hides the loading view; processUploadImage is not called from
     * here.
     */
    @Override
    public void setUploadError(ImageCollectionNewTimeline image) {
        hideLoading();
    }

    /**
     * Posts the created post on the default EventBus so subscribers elsewhere receive it, then
     * closes the screen with the slide-out transition from onBackPressed.
     */
    @Override
    public void showInsertSuccess(NewTimelineResponse newTimelineResponse) {
        EventBus.getDefault().post(newTimelineResponse);
        dismissProgressDialog();
        onBackPressed();
    }

    @Override
    public void showInsertError() {
        Toast.makeText(this, R.string.some_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void alertLoading() {
        showDialogLoading(R.string.txt_waiting);
    }

    /**
     * Rebuilds List1 from the response, appends the same tags to List2 (created once in
     * setRecyclerViewTags) and resets the selection to all false, sized to List1. Any earlier
     * dialog choices for this category are dropped.
     */
    @Override
    public void showSickTags(List<TagResponse> mList) {
        mSickList1 = new ArrayList<>();
        setDataforList(mSickList1, mSickList2, selectSicks, mList);
        // Java already fills a new boolean array with false, so the loop below writes the value
        // each slot already holds.
        selectSicks = new boolean[mSickList1.size()];
        for (int i = 0; i < mSickList1.size(); i++) {
            selectSicks[i] = false;
        }

        // Each category's callback, filled or empty, counts toward the five answers
        // checkHideLoading waits for.
        checkHideLoading();
    }

    /**
     * Same steps as showSickTags, applied to the nutrition lists and selection.
     */
    @Override
    public void showNutritionTags(List<TagResponse> mList) {
        mNutritionList1 = new ArrayList<>();
        setDataforList(mNutritionList1, mNutritionList2, selectNutritions, mList);
        selectNutritions = new boolean[mNutritionList1.size()];
        for (int i = 0; i < mNutritionList1.size(); i++) {
            selectNutritions[i] = false;
        }

        checkHideLoading();
    }

    /**
     * Same steps as showSickTags, applied to the tree lists and selection.
     */
    @Override
    public void showTreeTags(List<TagResponse> mList) {
        mTreeList1 = new ArrayList<>();
        setDataforList(mTreeList1, mTreeList2, selectTrees, mList);
        selectTrees = new boolean[mTreeList1.size()];
        for (int i = 0; i < mTreeList1.size(); i++) {
            selectTrees[i] = false;
        }

        checkHideLoading();
    }

    /**
     * Same steps as showSickTags, applied to the package lists and selection.
     */
    @Override
    public void showPackageTags(List<TagResponse> mList) {
        mPackageList1 = new ArrayList<>();
        setDataforList(mPackageList1, mPackageList2, selectPackages, mList);
        selectPackages = new boolean[mPackageList1.size()];
        for (int i = 0; i < mPackageList1.size(); i++) {
            selectPackages[i] = false;
        }

        checkHideLoading();
    }

    /**
     * Same steps as showSickTags, applied to the transfer lists and selection.
     */
    @Override
    public void showTransferTags(List<TagResponse> mList) {
        mTransferList1 = new ArrayList<>();
        setDataforList(mTransferList1, mTransferList2, selectTransfers, mList);
        selectTransfers = new boolean[mTransferList1.size()];
        for (int i = 0; i < mTransferList1.size(); i++) {
            selectTransfers[i] = false;
        }

        checkHideLoading();
    }

    /**
     * An empty answer still sets a non-null List1 and a zero-length select array. The dialog then
     * opens with no rows, List2 is left as it was, and checkHideLoading counts this category as
     * answered.
     */
    @Override
    public void showNoSickTags() {
        mSickList1 = new ArrayList<>();
        selectSicks = new boolean[mSickList1.size()];
        checkHideLoading();
    }

    @Override
    public void showNoNutritionTags() {
        mNutritionList1 = new ArrayList<>();
        selectNutritions = new boolean[mNutritionList1.size()];
        checkHideLoading();
    }

    @Override
    public void showNoTreeTags() {
        mTreeList1 = new ArrayList<>();
        selectTrees = new boolean[mTreeList1.size()];
        checkHideLoading();
    }

    @Override
    public void showNoPackageTags() {
        mPackageList1 = new ArrayList<>();
        selectPackages = new boolean[mPackageList1.size()];
        checkHideLoading();
    }

    @Override
    public void showNoTransferTags() {
        mTransferList1 = new ArrayList<>();
        selectTransfers = new boolean[mTransferList1.size()];
        checkHideLoading();
    }

    /**
     * Sets up the three-column grid of attached images, its delete handling and the camera entry
     * in the bottom sheet.
     */
    public void setUpRecycleViewImage1() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rcvImageInputContentNewTimeline.setLayoutManager(gridLayoutManager);
        rcvImageInputContentNewTimeline.addItemDecoration(new SpacesGridItemDecoration(3, 8, false));
        adapterImageSelect = new AdapterImageSelect(this, listImageCollection);
        rcvImageInputContentNewTimeline.setAdapter(adapterImageSelect);
        adapterImageSelect.setCallback(new AdapterImageSelect.IImageCollectionCallback() {
            @Override
            public void onItemClick(int position, ImageCollectionNewTimeline data) {

            }

            @Override
            public void onDeleteClick(int position, ImageCollectionNewTimeline data) {
                // The url is cleared on the item before it leaves the list; the remaining items
                // keep their existing order values.
                data.setUrl("");
                listImageCollection.remove(data);
                // Removal is by object, and the adapter is told the clicked position, which must
                // match that item's index in the list.
                adapterImageSelect.notifyItemRemoved(position);
            }
        });

        layoutLiveImageBottomsheetNewtimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permissions are asked in a chain. Storage is requested only after camera is
                // granted, and the camera opens only when both are granted; a denial at either
                // step does nothing.
                Dexter.withActivity(NewTimeLineActivity.this)
                        .withPermission(Manifest.permission.CAMERA)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                Dexter.withActivity(NewTimeLineActivity.this)
                                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .withListener(new PermissionListener() {
                                            @Override
                                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                                launchCamera();
                                            }

                                            @Override
                                            public void onPermissionDenied(PermissionDeniedResponse response) {

                                            }

                                            @Override
                                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                                            }
                                        })
                                        .check();
                            }

                            // Only the camera step shows a rationale dialog.
                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                showPermissionRationale(token);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {

                            }
                        }).check();
            }
        });
    }

    /**
     * OK continues the pending Dexter request so the system prompt appears again, while Cancel
     * cancels it; the dismiss listener also cancels the request when the dialog is closed.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showPermissionRationale(final PermissionToken token) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.txt_title_camera_permission)
                .setMessage(R.string.txt_alert_camera_permission)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    token.cancelPermissionRequest();
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    token.continuePermissionRequest();
                })
                .setOnDismissListener(dialog -> token.cancelPermissionRequest())
                .show();
    }

    //launch camera
    public void launchCamera() {

        // At most ten images are allowed: with 9 attached the camera opens and the tenth photo is
        // added, while with 10 a warning toast is shown instead.
        if (listImageCollection.size() < 10) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Nothing happens when no app can handle the capture intent.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    // An IOException leaves photoFile null, so the camera is simply not opened.
                    photoFile = createImageFile();
                } catch (IOException ex) {

                }
                if (photoFile != null) {
                    // The target goes into the field because the camera writes to the EXTRA_OUTPUT
                    // file, and onActivityResult reads the path from this field rather than from
                    // the returned intent.
                    imageUri = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE);
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.txt_warning_post_10_pic), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stored under the same key that init reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful capture for REQUEST_IMAGE adds an image; a cancelled camera leaves the
        // list unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            try {
                // Reads the stored target rather than the data intent, since the image was written
                // to the file named in EXTRA_OUTPUT.
                Uri uriImage = imageUri;
                String realPath = PathUtil.getPath(this, uriImage);
                ImageCollectionNewTimeline imgCollection = new ImageCollectionNewTimeline();
                imgCollection.setUri(uriImage);
                imgCollection.setDes("");
                imgCollection.setCaption("");
                imgCollection.setOrder(listImageCollection.size());
                imgCollection.setType("");
                imgCollection.setServer(false);
                imgCollection.setUrl(realPath);
                listImageCollection.add(imgCollection);
                adapterImageSelect.notifyItemInserted(listImageCollection.size() - 1);

            } catch (Exception e) {
                AppLogger.d(TAG, e.getMessage());
            }

        }
        // Request code 1001 returning RESULT_OK marks GPS as enabled.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            isGPS = true;
        
        }
    }

    /**
     * Has the public void method shape taking a View that a layout android:onClick attribute
     * needs.
     */
    public void backtoTimelineActivity(View view) {
        onBackPressed();
    }

    //upload images
    private void processUploadImage() {
        // Runs as a loop spread across callbacks: each pass uploads the first pending image and
        // returns, and setUploadSucces calls back in for the next one. Once none is pending,
        // images with status 0 are collected and the user is offered a retry; if there are none,
        // doUpload sends the post.
        try {
            for (ImageCollectionNewTimeline data : listImageCollection) {
                if (data != null) {
                    // An image counts as pending when its status is -1, its type is not TYPE_ADD
                    // (compared ignoring case) and it is not already on the server.
                    if (data != null && data.getStatus() == -1 && !"TYPE_ADD".equalsIgnoreCase(data.getType()) && !data.isServer()) {
                        presenter.uploadImage(data);
                        // Returning right after one upload keeps a single upload in flight. The
                        // next pass starts again from the head of the list, so an uploaded item
                        // must stop matching the pending test for the loop to advance.
                        return;
                    }
                }
            }

            // Status 0 is treated as a failed upload; this list holds the order values of those
            // images, not their list positions.
            final List<Integer> listTemps = new ArrayList<>();
            for (ImageCollectionNewTimeline data : listImageCollection) {
                if (data != null && data.getStatus() == 0) {
                    listTemps.add(data.getOrder());
                }
            }

            if (listTemps.size() > 0) {
                // The first listener resets the failed images and starts another pass; the second
                // gives up on them and posts with whatever has reached the server.
                CommonUtils.showDialog(this, getString(R.string.txt_alert), getString(R.string.txt_error_upload_image),
                        (dialog, which) -> {
                            // Images are matched by their order value, not by list position, so
                            // every failed item whose order equals a listed value is reset to
                            // status -1 and re-sent on the next pass.
                            for (int i = 0; i < listTemps.size(); i++) {
                                int order = listTemps.get(i);

                                for (int j = 0; j < listImageCollection.size(); j++) {
                                    if (listImageCollection.get(j).getOrder() == order
                                            && listImageCollection.get(j).getStatus() == 0) {
                                        listImageCollection.get(j).setServer(false);
                                        listImageCollection.get(j).setStatus(-1);
                                    }
                                }
                            }

                            // This pass now finds the reset items pending and uploads them again.
                            processUploadImage();
                            dialog.dismiss();

                        }, (dialog, which) -> {
                            doUpload();
                            dialog.dismiss();
                        });

            } else doUpload();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the image JSON from a copy of the list, so the filtering below does not touch the
     * on-screen list, then inserts the post through the presenter.
     */
    private void doUpload() {
        // Only fields annotated with @Expose on ImageCollectionNewTimeline are written into the
        // JSON.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        String mapInputImage = "";
        List<ImageCollectionNewTimeline> cloneImage = new ArrayList<>(listImageCollection);

        // With no images at all, setImage is not called.
        if (cloneImage.size() > 0) {

            Iterator<ImageCollectionNewTimeline> iterate = cloneImage.listIterator();
            while (iterate.hasNext()) {
                ImageCollectionNewTimeline image = iterate.next();
                // && binds tighter than ||, so an item is dropped if it is non-null and either
                // TYPE_ADD or not on the server (pending or failed, its url still a local path).
                // Example: [A uploaded, B failed] serializes as [A] only.
                if (image != null && "TYPE_ADD".equalsIgnoreCase(image.getType())
                        || image != null && !image.isServer()) {
                    iterate.remove();
                }
            }

            // If every image was filtered out, the image field is set to an empty string rather
            // than an empty JSON array.
            mapInputImage = cloneImage.size() != 0 ? gson.toJson(cloneImage) : "";
            timelineRequest.setImage(mapInputImage);
        }

        // Reached on every path, even when no image survived the filter.
        presenter.insertTimeline1(timelineRequest);
    }

    /**
     * Names the file JPEG_ followed by a timestamp to the second in yyyyMMdd_HHmmss form and an
     * underscore. createTempFile then inserts a unique number before .jpg, so two photos taken in
     * the same second get different files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file is placed in the shared public Pictures directory, outside app-private storage.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }
    
    /**
     * Handles request 1000 from getLocation. On grant it only reads the last location into
     * wayLatitude and wayLongitude, or starts one-shot updates when there is none; building the
     * request and uploading happen in getLocation's own success listener.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // Only the first result is checked, which is the fine-location entry given the
                // order getLocation asks in.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isContinue) {
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
                    } else {
                        mFusedLocationClient.getLastLocation()
                                .addOnSuccessListener(this, location -> {
                                    if (location != null) {
                                        wayLatitude = location.getLatitude();
                                        wayLongitude = location.getLongitude();

                                    } else {
                                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
                                    }
                                });
                    }
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
        }
    }
    
    
    /**
     * Stops any updates still pending from the one-shot callback; the client is null if the add
     * text was never tapped.
     */
    @Override
    protected void onDestroy() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Plays the slide-out transition after finishing; this runs both for the back key and after a
     * successful insert.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Builds a fresh dialog for one category on every call and overwrites the dialog view fields
     * each time. Before binding, it copies the confirmed select flags onto the checked flags of
     * List1, so ticks that were made and then cancelled are not shown again.
     */
    public void showDialogTags(String type) {
        builder = new AlertDialog.Builder(this);
        View dialogLayout = LayoutInflater.from(this)
                .inflate(R.layout.dialog_choose_tag, null);
        builder.setView(dialogLayout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvListTagDialog = dialogLayout.findViewById(R.id.rcv_list_tag_dialog);
        rcvListTagDialog.setLayoutManager(linearLayoutManager);

        tvTitleTialogNewtimeline = dialogLayout.findViewById(R.id.tv_title_tialog_newtimeline);
        tcCancelDialogTagNewTimeline = dialogLayout.findViewById(R.id.tc_cancel_dialog_tag_new_timeline);
        tvOkDialogTagNewtimeline = dialogLayout.findViewById(R.id.tv_ok_dialog_tag_newtimeline);

        // Type strings are compared ignoring case; any value other than the four named here falls
        // through to the sick category.
        if (type.equalsIgnoreCase(TYPE_NUTRITION)) {
            tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_label_nutrition_tag_timeline));
            mAdapterNutritionDialog.clearData();

            // Both guards skip the copy when a category has no tags. The loop assumes the select
            // array and List1 have the same length, which the show tag callbacks set up.
            if (selectNutritions.length > 0 && mNutritionList1.size() > 0) {
                for (int i = 0; i < selectNutritions.length; i++) {
                    mNutritionList1.get(i).setIschecked(selectNutritions[i]);
                }
            }

            rcvListTagDialog.setAdapter(mAdapterNutritionDialog);
            mAdapterNutritionDialog.updateData(mNutritionList1);

        } else if (type.equalsIgnoreCase(TYPE_TREE)) {
            tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_label_tree_tag_timeline));
            mAdapterTreeDialog.clearData();

            if (selectTrees.length > 0 && mTreeList1.size() > 0) {
                for (int i = 0; i < selectTrees.length; i++) {
                    mTreeList1.get(i).setIschecked(selectTrees[i]);
                }
            }

            rcvListTagDialog.setAdapter(mAdapterTreeDialog);
            mAdapterTreeDialog.updateData(mTreeList1);

        } else if (type.equalsIgnoreCase(TYPE_PACKAGE)) {
            tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_label_package_tag_timeline));

            mAdapterPackageDialog.clearData();

            if (selectPackages.length > 0 && mPackageList1.size() > 0) {
                for (int i = 0; i < selectPackages.length; i++) {
                    mPackageList1.get(i).setIschecked(selectPackages[i]);
                }
            }

            rcvListTagDialog.setAdapter(mAdapterPackageDialog);
            mAdapterPackageDialog.updateData(mPackageList1);

        } else if (type.equalsIgnoreCase(TYPE_TRANSFER)) {
            tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_label_transfer_tag_timeline));

            mAdapterTransferDialog.clearData();

            if (selectTransfers.length > 0 && mTransferList1.size() > 0) {
                for (int i = 0; i < selectTransfers.length; i++) {
                    mTransferList1.get(i).setIschecked(selectTransfers[i]);
                }
            }

            rcvListTagDialog.setAdapter(mAdapterTransferDialog);
            mAdapterTransferDialog.updateData(mTransferList1);

        } else {
            tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_sick_tag));

            mAdapterSickDialog.clearData();

            if (selectSicks.length > 0 && mSickList1.size() > 0) {

                for (int i = 0; i < selectSicks.length; i++) {
                    mSickList1.get(i).setIschecked(selectSicks[i]);
                }
            }

            rcvListTagDialog.setAdapter(mAdapterSickDialog);
            mAdapterSickDialog.updateData(mSickList1);

        }

        // OK commits the dialog ticks for the category. In this chain the fallback branch is the
        // tree category, while sick has its own explicit check.
        tvOkDialogTagNewtimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase(TYPE_NUTRITION)) {
                    onOKDialog(mNutritionList, mAdapterNutrition, selectNutritions, mNutritionList1, rcvNutritonTags);
                } else if (type.equalsIgnoreCase(TYPE_SICK)) {
                    onOKDialog(mSickList, mAdapterSick, selectSicks, mSickList1, rcvSickTags);
                } else if (type.equalsIgnoreCase(TYPE_PACKAGE)) {
                    onOKDialog(mPackageList, mAdapterPackage, selectPackages, mPackageList1, rcvPackageTags);
                } else if (type.equalsIgnoreCase(TYPE_TRANSFER)) {
                    onOKDialog(mTransferList, mAdapterTransfer, selectTransfers, mTransferList1, rcvTransferTags);
                } else {
                    onOKDialog(mTreeList, mAdapterTree, selectTrees, mTreeList1, rcvTreeTags);
                }

                // The dialog is dismissed only after the lists have been updated.
                dialogTag.dismiss();
            }
        });

        // Cancel restores the checked flags from the select array, undoing any ticks made since
        // the dialog opened.
        tcCancelDialogTagNewTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase(TYPE_NUTRITION)) {
                    onCancelDialog(mNutritionList1, selectNutritions);
                } else if (type.equalsIgnoreCase(TYPE_PACKAGE)) {
                    onCancelDialog(mPackageList1, selectPackages);
                } else if (type.equalsIgnoreCase(TYPE_TREE)) {
                    onCancelDialog(mTreeList1, selectTrees);
                } else if (type.equalsIgnoreCase(TYPE_TRANSFER)) {
                    onCancelDialog(mTransferList1, selectTransfers);
                } else {
                    onCancelDialog(mSickList1, selectSicks);
                }

                dialogTag.dismiss();
            }
        });


        // Not cancelable, so the back key and outside taps do nothing; only OK or Cancel closes
        // the dialog, and the flags are always either committed or restored.
        builder.setCancelable(false);
        // The dialog takes 90% of the screen in each direction, for example 972 by 1800 pixels on
        // a 1080 by 2000 display; the size is applied after show so that it acts on the shown
        // window.
        double width = getResources().getDisplayMetrics().widthPixels * 0.9;
        double height = getResources().getDisplayMetrics().heightPixels * 0.9;
        dialogTag = builder.show();
        dialogTag.getWindow().setLayout((int) width, (int) height);

    }

    /**
     * Category keys passed from onClick to showDialogTags and compared ignoring case.
     */
    private String TYPE_NUTRITION = "nutrition";
    private String TYPE_TREE = "tree";
    private String TYPE_TRANSFER = "transfer";
    private String TYPE_PACKAGE = "package";
    private String TYPE_SICK = "sick";

    /**
     * Routes taps on the five category rows of the bottom sheet to the tag dialog; any other view
     * id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_tag_nutrition_bottomsheet_newtimeline:
                showDialogTags(TYPE_NUTRITION);
                break;
            case R.id.layout_tag_package_bottomsheet_newtimeline:
                showDialogTags(TYPE_PACKAGE);
                break;
            case R.id.layout_tag_sick_bottomsheet_newtimeline:
                showDialogTags(TYPE_SICK);
                break;
            case R.id.layout_tag_transfer_bottomsheet_newtimeline:
                showDialogTags(TYPE_TRANSFER);
                break;
            case R.id.layout_tag_tree_bottomsheet_newtimeline:
                showDialogTags(TYPE_TREE);
                break;
        }
    }

    /**
     * Commits a category: the chip list and selectType are both rebuilt from the checked flags of
     * mListTag. For example, ticks [A on, B off, C on] give selectType [true, false, true] and
     * chips for A and C. The chips are new TagResponse objects carrying only id and name, and
     * selectType must be at least as long as mListTag.
     */
    public void onOKDialog(List<TagResponse> mList, AdapterTagNewTimeline
            mAdapter, boolean[] selectType, List<TagResponse> mListTag, RecyclerView recyclerView) {
        mList.clear();
        mAdapter.clearList();
        for (int i = 0; i < mListTag.size(); i++) {
            selectType[i] = mListTag.get(i).isIschecked();

            if (mListTag.get(i).isIschecked()) {
                mList.add(new TagResponse(mListTag.get(i).getId(), mListTag.get(i).getName()));
            }
        }

        // removeAllViewsInLayout drops the current chip views without requesting a layout pass,
        // before the adapter receives the new list.
        recyclerView.removeAllViewsInLayout();
        mAdapter.updateData(mList);
    }

    /**
     * Needs mBoolean to have an entry for every item of mList.
     */
    public void onCancelDialog(List<TagResponse> mList, boolean[] mBoolean) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setIschecked(mBoolean[i]);
        }
    }

    /**
     * Adds the same response objects to both lists, so List1 and List2 share TagResponse
     * instances; listTemp is appended to and never cleared here.
     */
    public void setDataforList(List<TagResponse> list, List<TagResponse> listTemp, boolean[] select, List<TagResponse> mList) {
        listTemp.addAll(mList);
        list.addAll(mList);
    }

    /**
     * Each List1 field stays null until its filled or empty answer arrives, so loading is hidden
     * only after the fifth of the five callbacks, in whatever order they come.
     */
    public void checkHideLoading() {
        if (mNutritionList1 != null && mSickList1 != null && mTreeList1 != null && mTransferList1 != null && mPackageList1 != null) {
            presenter.hideLoading();
        }
    }

    /**
     * Needs either fine or coarse location permission. When both are missing it requests both
     * under code 1000 and returns, leaving onRequestPermissionsResult to take over.
     */
    private void getLocation() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    1000);
        } else {
            if (isContinue) {
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
            } else {
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, location -> {
                            // A new request is created on each attempt, replacing any earlier one.
                            timelineRequest = new NewTimelineRequest();
                            if (location != null) {
                                wayLatitude = location.getLatitude();
                                wayLongitude = location.getLongitude();
                                // Coordinates are sent as the decimal text of the doubles; for
                                // example 10.5 becomes "10.5".
                                timelineRequest.setLatitude(wayLatitude + "");
                                timelineRequest.setLongitude(wayLongitude + "");
                            } else {
                                // With no last known location, one-shot updates are started but
                                // not waited for, and the post goes out with empty latitude and
                                // longitude.
                                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                                timelineRequest.setLatitude("");
                                timelineRequest.setLongitude("");

                            }
                            
                            // The loading dialog opens only after the location answer, just before
                            // the request is filled in.
                            alertLoading();
                            timelineRequest.setSeason_id(seasonId);
                            timelineRequest.setContent(edInputTextContentNewTimeline.getText().toString().trim());

                            List<Integer> listSick = new ArrayList<>();
                            List<Integer> listTree = new ArrayList<>();
                            List<Integer> listPackage = new ArrayList<>();
                            List<Integer> listNutrition = new ArrayList<>();
                            List<Integer> listTransfer = new ArrayList<>();

                            // Ids are taken from List2 at each index whose select flag is true,
                            // which depends on List2 and the select array lining up index for
                            // index. For example, List2 ids [4, 7, 9] with selectSicks [false,
                            // true, true] give listSick [7, 9].
                            for (int i = 0; i < mSickList2.size(); i++) {
                                if (selectSicks[i] == true) {
                                    listSick.add(mSickList2.get(i).getId());
                                }
                            }
                            for (int i = 0; i < mTreeList2.size(); i++) {
                                if (selectTrees[i] == true) {
                                    listTree.add(mTreeList2.get(i).getId());
                                }
                            }
                            for (int i = 0; i < mPackageList2.size(); i++) {
                                if (selectPackages[i] == true) {
                                    listPackage.add(mPackageList2.get(i).getId());
                                }
                            }
                            for (int i = 0; i < mTransferList2.size(); i++) {
                                if (selectTransfers[i] == true) {
                                    listTransfer.add(mTransferList2.get(i).getId());
                                }
                            }
                            for (int i = 0; i < mNutritionList2.size(); i++) {
                                if (selectNutritions[i] == true) {
                                    listNutrition.add(mNutritionList2.get(i).getId());
                                }
                            }

                            // The boxed lists are copied into int arrays because the request
                            // setters take int[].
                            int[] listIdSick = new int[listSick.size()];
                            int[] listIdNutrition = new int[listNutrition.size()];
                            int[] listIdPackage = new int[listPackage.size()];
                            int[] listIdTransfer = new int[listTransfer.size()];
                            int[] listIdTree = new int[listTree.size()];
                            for (int i = 0; i < listSick.size(); i++) {
                                listIdSick[i] = (int) listSick.get(i);
                            }

                            for (int i = 0; i < listNutrition.size(); i++) {
                                listIdNutrition[i] = (int) listNutrition.get(i);
                            }
                            for (int i = 0; i < listPackage.size(); i++) {
                                listIdPackage[i] = (int) listPackage.get(i);
                            }
                            for (int i = 0; i < listTransfer.size(); i++) {
                                listIdTransfer[i] = (int) listTransfer.get(i);
                            }
                            for (int i = 0; i < listTree.size(); i++) {
                                listIdTree[i] = (int) listTree.get(i);
                            }

                            // Categories map to request fields as follows: sick to pest, nutrition
                            // to fertilizer, tree to product, transfer to transporter and package
                            // to packaged tags.
                            timelineRequest.setPestTags(listIdSick);
                            timelineRequest.setFertilizerTags(listIdNutrition);
                            timelineRequest.setProductTags(listIdTree);
                            timelineRequest.setTransporterTags(listIdTransfer);
                            timelineRequest.setPackagedTags(listIdPackage);

                            // Starts the upload loop; the insert happens from doUpload once no
                            // image is pending.
                            processUploadImage();
                        });
            }
        }
    }

}
