/*
 * Lets the user finish a task by writing a note, taking photos with the camera, choosing tags in
 * five categories and sending it all to the presenter. At startup the screen wires its views and
 * asks the presenter for the five tag lists. Each reply fills that category's lists, and the
 * loading indicator is hidden once all five have answered, whatever the order. The tag dialogs
 * change check flags, and OK commits them into the selection arrays and the chip rows. On Send,
 * genDataTags turns the selections into id arrays. processUploadImage then uploads pending photos
 * one per presenter call, re-entered from setUploadSucces, and ends in doUpload, which serializes
 * the uploaded images and calls updateStatusTask.
 */
package milaza.hosco.com.milaza.ui.cameraui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.SpacesGridItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.model.TaskUpdateModel;
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.cameraui.adapter.ImageTaskAdapter;
import milaza.hosco.com.milaza.ui.newtimeline.adapter.AdapterListTags;
import milaza.hosco.com.milaza.ui.newtimeline.adapter.AdapterTagNewTimeline;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.FileUtils;
import milaza.hosco.com.milaza.utils.PathUtil;

/**
 * The presenter reports results through the CameraUIView methods below, and a single onClick
 * handles every clickable view registered in init.
 */
public class CameraUIActivity extends BaseActivity<CameraUIPresenter> implements CameraUIView, View.OnClickListener {

    @Override
    protected int getContentResource() {
        return R.layout.activity_camera_ui;
    }

     private String uriImage = "";
    /**
     * File uri of the photo the camera app is writing. It is kept in the saved state so
     * onActivityResult can still find the file if the activity is recreated while the camera is
     * open.
     */
    private Uri imageUri;

     /**
      * Request code passed to startActivityForResult in openCamera and matched in
      * onActivityResult.
      */
     private static final int REQUEST_IMAGE = 1;

     private static final String TAG = "CameraUIActivity: ";

     @BindView(R.id.rcv_image_input_content_task)
     RecyclerView recyclerView;

     private ImageTaskAdapter imageAdapter;

     /**
      * Index 0 always holds the "TYPE_ADD" tile added by setUpRecyclerViewImage, and captured
      * photos are appended after it. A size of 1 therefore means no photo has been taken yet.
      */
     private List<ImageCollection> listImage = new ArrayList<>();

     @BindView(R.id.tv_send_task)
     TextView tvSendTask;
     @BindView(R.id.ed_description_task)
     EditText edDescriptionTask;

     @BindView(R.id.bottom_sheet_new_timeline) View bottomSheetNewTimeline;

     /**
      * Set from the trimmed description when Send is pressed, then read by doUpload when the task
      * update is sent.
      */
     private String note = "";
     /**
      * Read from the "DATA" intent extra and passed unchanged to updateStatusTask. It stays null
      * when the extra is absent.
      */
     private Task mCurrentTask;

     @Override
     protected void init(@Nullable Bundle savedInstanceState) {
         // The presenter gets both API repositories, a DataManager over shared preferences and a
         // CompositeDisposable. onAttach links it to this view before any presenter call below.
         mPresenter = new CameraUIPresenter(CameraUIActivity.this, ApiServiceV2Respository.getInstance(),
         ApiServiceV3Respository.getInstance(), new DataManager(new SharedPrefsHelper(CameraUIActivity.this)),
         new CompositeDisposable());
         mPresenter.onAttach(this);
         // Restores the capture target saved in onSaveInstanceState, so a photo taken before
         // recreation is not lost.
         if (savedInstanceState != null) {
             imageUri = savedInstanceState.getParcelable("imageUri");
         }

         Intent intent = getIntent();
         // With no "DATA" extra the description starts empty and Send stays as the layout defines
         // it until the user types.
         if (intent != null && intent.hasExtra("DATA")) {
             mCurrentTask = (Task) intent.getExtras().get("DATA");
             if (mCurrentTask.getTask() != null) {
                 // append, not setText, so any text already in the field is kept. The result is
                 // the finish-task label, "- ", then the task text.
                 edDescriptionTask.append(getResources().getString(R.string.txt_label_finish_task) +"- "+ mCurrentTask.getTask());
                 // The prefilled text counts as input, so Send is shown at once without waiting
                 // for the text watcher.
                 if (edDescriptionTask.getText().toString().trim().length() > 0){
                     tvSendTask.setClickable(true);
                     tvSendTask.setVisibility(View.VISIBLE);
                 }
             }
         }

         // setRecyclerViewTags must run before getDataTags. The tag callbacks add into the mXList2
         // lists created there, and those lists would still be null otherwise.
         setUpRecyclerViewImage();
         setRecyclerViewTags();
         getDataTags();
         // The sheet starts expanded, which matches ani being false and the 360-degree arrow
         // rotation.
         sheetBehavior = BottomSheetBehavior.from(bottomSheetNewTimeline);
         sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

         tvSendTask.setOnClickListener(this::onClick);
         edDescriptionTask.setOnClickListener(this::onClick);

         // The arrow and the five tag rows all route to onClick, which tells them apart by view
         // id.
         viewShowBottomsheet.setOnClickListener(this);
         layoutTagNutritionBottomsheetNewtimeline.setOnClickListener(this::onClick);
         layoutTagSickBottomsheetNewtimeline.setOnClickListener(this::onClick);
         layoutTagPackageBottomsheetNewtimeline.setOnClickListener(this::onClick);
         layoutTagTransferBottomsheetNewtimeline.setOnClickListener(this::onClick);
         layoutTagTreeBottomsheetNewtimeline.setOnClickListener(this::onClick);
         // The live-image row and the divider above it are not used on this screen.
         layoutLiveImageBottomsheetNewtimeline.setVisibility(View.GONE);
         lineFirstBottomsheetNewTimeline.setVisibility(View.GONE);
         // Setting the raw input type to plain text makes the keyboard offer the Done action set
         // here, instead of a newline key.
         edDescriptionTask.setImeOptions(EditorInfo.IME_ACTION_DONE);
         edDescriptionTask.setRawInputType(InputType.TYPE_CLASS_TEXT);
         // Keeps the arrow rotation in step with the sheet when the user drags it: 360 when
         // expanded, 180 when collapsed.
         sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
             @Override
             public void onStateChanged(@NonNull View bottomSheet, int newState) {
                 switch (newState) {
                     case BottomSheetBehavior.STATE_HIDDEN:
                         break;
                     case BottomSheetBehavior.STATE_EXPANDED:
                         viewShowBottomsheet.animate().rotation(360).start();
                         break;
                     case BottomSheetBehavior.STATE_COLLAPSED:
                         viewShowBottomsheet.animate().rotation(180).start();
                         break;
                 }
             }

             @Override
             public void onSlide(@NonNull View bottomSheet, float slideOffset) {
             }
         });
         // Shows Send only while the trimmed text is non-empty. INVISIBLE keeps the button's space
         // in the layout, so the row does not shift.
         edDescriptionTask.addTextChangedListener(new CommonUtils.TextChangedListener<EditText>(edDescriptionTask) {
             @Override
             public void onTextChanged(EditText target, Editable s) {
                 if (edDescriptionTask.getText().toString().trim().isEmpty()){
                     tvSendTask.setVisibility(View.INVISIBLE);
                     tvSendTask.setClickable(false);
                 }else {
                     tvSendTask.setClickable(true);
                     tvSendTask.setVisibility(View.VISIBLE);
                 }
             }
         });
    }

     /**
      * Id arrays for the five tag categories, built by genDataTags just before an upload and
      * passed to updateStatusTask. They are null until Send is first pressed.
      */
     int[] sicks;
     int[] nutritions;
     int[] packages;
     int[] transfers;
     int[] trees;
     /**
      * Turns each category's boolean selection into the ids of the chosen tags. Index i of selectX
      * is matched to index i of mXList2. Example: selectSicks [false, true, true] over ids 4, 7, 9
      * gives sicks = [7, 9]. The ids are first collected into lists, because the count is unknown
      * until the scan ends, and then copied into int arrays of that size.
      */
     public void genDataTags(){
         List<Integer> listSick = new ArrayList<>();
         List<Integer> listTree = new ArrayList<>();
         List<Integer> listPackage = new ArrayList<>();
         List<Integer> listTransfer = new ArrayList<>();
         List<Integer> listNutrition = new ArrayList<>();

         for (int i = 0;i< mSickList2.size (); i++){
             if (selectSicks[i]){
                 listSick.add(mSickList2.get(i).getId());
             }
         }
         for (int i = 0;i< mTreeList2.size (); i++){
             if (selectTrees[i]){
                 listTree.add(mTreeList2.get(i).getId());
             }
         }
         for (int i = 0;i < mPackageList2.size (); i++){
             if (selectPackages[i]){
                 listPackage.add(mPackageList2.get(i).getId());
             }
         }
         for (int i = 0;i< mTransferList2.size (); i++){
             if (selectTransfers[i]){
                 listTransfer.add(mTransferList2.get(i).getId());
             }
         }
         for (int i = 0;i< mNutritionList2.size (); i++){
             if (selectNutritions[i]){
                 listNutrition.add(mNutritionList2.get(i).getId());
             }
         }
         // An empty selection gives a zero-length array, not null, so updateStatusTask always gets
         // five arrays after this runs.
         sicks = new int[listSick.size()];
         nutritions = new int[listNutrition.size()];
         packages = new int[listPackage.size()];
         transfers = new int[listTransfer.size()];
         trees = new int[listTree.size()];

         for (int i = 0;i< listSick.size (); i++){
             sicks[i] = listSick.get(i);
         }
         for (int i = 0;i< listNutrition.size (); i++){
             nutritions[i] = listNutrition.get(i);
         }
         for (int i = 0;i< listPackage.size (); i++){
             packages[i] = listPackage.get(i);
         }
         for (int i = 0;i< listTransfer.size (); i++){
             transfers[i] = listTransfer.get(i);
         }
         for (int i = 0;i< listTree.size (); i++){
             trees[i] = listTree.get(i);
         }
     }

     /**
      * Shows the loading indicator and fires all five tag requests together. Each reply, empty or
      * not, ends in checkHideLoading, which hides the indicator only when all five have arrived.
      */
     private void getDataTags() {
         mPresenter.showLoadingTag();
         mPresenter.getSickTags();
         mPresenter.getTransferTags();
         mPresenter.getTreeTags();
         mPresenter.getPackageTags();
         mPresenter.getNutritionTags();

     }

     // khai bao atr

     @BindView(R.id.rcv_tree_tags_task)
     RecyclerView rcvTreeTagsTask;
     @BindView(R.id.rcv_transfer_tags_task)
     RecyclerView rcvTransferTagsTask;
     @BindView(R.id.rcv_sick_tags_task)
     RecyclerView rcvSickTagsTask;
     @BindView(R.id.rcv_package_tags_task)
     RecyclerView rcvPackageTagsTask;
     @BindView(R.id.rcv_nutriton_tags_task)
     RecyclerView rcvNutritonTagsTask;
     @BindView(R.id.view_show_bottomsheet)
     ImageView viewShowBottomsheet;
     @BindView(R.id.layout_tag_nutrition_bottomsheet_newtimeline)
     LinearLayout layoutTagNutritionBottomsheetNewtimeline;
     @BindView(R.id.layout_tag_sick_bottomsheet_newtimeline)
     LinearLayout layoutTagSickBottomsheetNewtimeline;
     @BindView(R.id.layout_tag_package_bottomsheet_newtimeline)
     LinearLayout layoutTagPackageBottomsheetNewtimeline;
     @BindView(R.id.layout_live_image_bottomsheet_newtimeline)
     LinearLayout layoutLiveImageBottomsheetNewtimeline;
     @BindView(R.id.line_first_bottomsheet_new_timeline)
     View lineFirstBottomsheetNewTimeline;
     @BindView(R.id.layout_tag_transfer_bottomsheet_newtimeline)
     LinearLayout layoutTagTransferBottomsheetNewtimeline;
     @BindView(R.id.layout_tag_tree_bottomsheet_newtimeline)
     LinearLayout layoutTagTreeBottomsheetNewtimeline;

     // khai bao layout Dialog
     AlertDialog.Builder builder;
     AlertDialog dialogTag;
     private RecyclerView rcvListTagDialog;
     private TextView tvTitleTialogNewtimeline;
     private TextView tcCancelDialogTagNewTimeline;
     private TextView tvOkDialogTagNewtimeline;


    /**
     * Keys passed to showDialogTags from onClick. They are compared ignoring case to pick the
     * category.
     */
    private  String TYPE_NUTRITION = "nutrition";
    private  String TYPE_TREE = "tree";
    private  String TYPE_TRANSFER = "transfer";
    private  String TYPE_PACKAGE = "package";
    private  String TYPE_SICK = "sick";

    /**
     * Adapters for the horizontal chip rows that show the tags committed with OK.
     */
    private AdapterTagNewTimeline mAdapterNutrition;
    private AdapterTagNewTimeline mAdapterSick;
    private AdapterTagNewTimeline mAdapterPackage;
    private AdapterTagNewTimeline mAdapterTransfer;
    private AdapterTagNewTimeline mAdapterTree;

    /**
     * Adapters for the checkbox list inside the tag dialog, one per category. showDialogTags
     * reuses them after clearing their data.
     */
    private AdapterListTags mAdapterNutritionDialog;
    private AdapterListTags mAdapterSickDialog;
    private AdapterListTags mAdapterPackageDialog;
    private AdapterListTags mAdapterTransferDialog;
    private AdapterListTags mAdapterTreeDialog;

    // danh sach tags
    private List<TagResponse> mNutritionList, mNutritionList1, mNutritionList2;
    /**
     * Each category keeps three lists. mXList holds the chips shown after OK. mXList1 is the
     * dialog list whose items carry the check flags. mXList2 receives every tag the server
     * returned, and genDataTags reads ids from it by index. Each selectX array holds the committed
     * check state for the same indexes as mXList1.
     */
    private List<TagResponse> mSickList, mSickList1, mSickList2;
    private List<TagResponse> mPackageList, mPackageList1, mPackageList2;
    private List<TagResponse> mTransferList, mTransferList1, mTransferList2;
    private List<TagResponse> mTreeList, mTreeList1, mTreeList2;

    // check OK
    private boolean[] selectSicks,  selectNutritions, selectPackages, selectTransfers, selectTrees;

    /**
     * Creates the chip and full lists and all ten adapters. The dialog lists (mXList1) are created
     * only when the tag replies arrive.
     */
    private void setRecyclerViewTags(){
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

        // Each category's chips scroll in one horizontal row.
        rcvNutritonTagsTask.setLayoutManager(new LinearLayoutManager(CameraUIActivity.this, LinearLayout.HORIZONTAL, false));
        rcvNutritonTagsTask.setAdapter(mAdapterNutrition);
        rcvSickTagsTask.setLayoutManager(new LinearLayoutManager(CameraUIActivity.this, LinearLayout.HORIZONTAL, false));
        rcvSickTagsTask.setAdapter(mAdapterSick);
        rcvPackageTagsTask.setLayoutManager(new LinearLayoutManager(CameraUIActivity.this, LinearLayout.HORIZONTAL, false));
        rcvPackageTagsTask.setAdapter(mAdapterPackage);
        rcvTreeTagsTask.setLayoutManager(new LinearLayoutManager(CameraUIActivity.this, LinearLayout.HORIZONTAL, false));
        rcvTreeTagsTask.setAdapter(mAdapterTree);
        rcvTransferTagsTask.setLayoutManager(new LinearLayoutManager(CameraUIActivity.this, LinearLayout.HORIZONTAL, false));
        rcvTransferTagsTask.setAdapter(mAdapterTransfer);
    }

     /**
      * Walks listImage and sends the first photo that is still pending, then returns.
      * setUploadSucces calls this method again for the next photo, so only one upload is in flight
      * at a time. Once nothing is pending, photos whose status is 0 are collected by their order.
      * If there are any, the user can retry them or send without them; otherwise the task is
      * submitted directly.
      */
     private void processUploadImage() {
         try {
             // upload one pending local image at a time; the success callback continues with the next
             for (ImageCollection it : listImage) {
                 if (it == null) continue;
                 // Only photos with status -1 count as pending. The add tile is skipped because it
                 // has no image to upload.
                 if (it.getStatus() != -1
                         || "TYPE_ADD".equalsIgnoreCase(it.getType())){
                     continue;
                 }
                 if (!it.isServer()) {
                     mPresenter.uploadImage(it);
                     return;
                 }
             }

             // Orders of photos with status 0. They are gathered by order, not by index, so the
             // retry can find them again in listImage.
             List<Integer> listError = new ArrayList<>();
             for (ImageCollection imageCollection : listImage) {
                 if (imageCollection == null) continue;
                 if (imageCollection.getStatus() == 0)
                     listError.add(imageCollection.getOrder());
             }

             // Both dialog buttons lead on. The first marks the listed photos as pending again and
             // restarts the chain; the second calls doUpload, which leaves out every photo not on
             // the server.
             if (listError.size() > 0) {
                 CommonUtils.showDialog(CameraUIActivity.this, getString(R.string.txt_alert),
                         getString(R.string.txt_error_upload_image), (dialog, which) -> {
                             // Status -1 and not-on-server make these photos match the pending
                             // test at the top of this method again on the next pass.
                             for (int i = 0; i < listError.size(); i++) {
                                 int order = listError.get(i);
                                 for (int j = 0; j < listImage.size(); j++) {
                                     if (listImage.get(j).getOrder() == order) {
                                         listImage.get(j).setServer(false);
                                         listImage.get(j).setStatus(-1);
                                     }
                                 }
                             }
                             processUploadImage();
                             dialog.dismiss();
                         }, (dialog, which) -> {
                             doUpload();
                             dialog.dismiss();
                         });
             } else {
                 doUpload();
             }
         } catch (Exception ex) {
             ex.printStackTrace();
         }
     }

     /**
      * Builds the image payload from a copy of listImage, so removing entries does not change the
      * grid's list. The add tile and any photo not yet on the server are dropped. The rest are
      * serialized to JSON, and an empty string is sent when none are left. Then the task update is
      * sent with the note and the five tag id arrays. genDataTags must have run first, or those
      * arrays are null.
      */
     private void doUpload() {
         String jsonString = "";
         // Only fields marked with Gson's @Expose go into the JSON, so the local uri and other
         // fields without the annotation are left out.
         Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
         List<ImageCollection> list = new ArrayList<>(this.listImage);

         if (list.size() > 0) {
             ListIterator<ImageCollection> iter = list.listIterator();
             while (iter.hasNext()) {
                 ImageCollection it = iter.next();
                 // A ListIterator is used so entries can be removed while walking the list without
                 // a ConcurrentModificationException.
                 if (it != null && "TYPE_ADD".equalsIgnoreCase(it.getType())
                         || it != null && !it.isServer()) {
                     iter.remove();
                 }
             }

             if (list.size() != 0) {
                 jsonString = gson.toJson(list);
             }
         }

         mPresenter.updateStatusTask(mCurrentTask, note, jsonString,sicks,trees,nutritions,transfers,packages);
     }

     /**
      * Seeds the grid with the add tile at index 0, so the picker is always the first cell. Photos
      * then fill a three-column grid after it.
      */
     private void setUpRecyclerViewImage() {
         ImageCollection imageCollectionTest = new ImageCollection();
         imageCollectionTest.setType("TYPE_ADD");
         listImage.add(imageCollectionTest);

         GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
         recyclerView.setLayoutManager(linearLayoutManager);
         recyclerView.addItemDecoration(new SpacesGridItemDecoration(3, 20, false));
         imageAdapter = new ImageTaskAdapter(CameraUIActivity.this, listImage);
         recyclerView.setAdapter(imageAdapter);

         imageAdapter.setCallback(new ImageTaskAdapter.IImageCollectionCallback() {
             @Override
             public void onItemClick(int position, ImageCollection imageCollectionDTO) {
                 if (imageCollectionDTO != null) {
                     if (imageCollectionDTO.getType().equalsIgnoreCase("TYPE_ADD")) {
                         // 11 items means the add tile plus 10 photos. At that size a warning is
                         // shown instead of the camera.
                         if (listImage != null && listImage.size() == 11) {
                             Toast.makeText(CameraUIActivity.this, getString(R.string.txt_warning_post_10_pic), Toast.LENGTH_SHORT).show();
                         } else {
                             showImagePickerOptions();
                         }
                     }
                 }
             }

             @Override
             public void onDeleteClick(int position, ImageCollection imageCollectionDTO) {
                 // The url is cleared before removal, and the adapter is told about the removal by
                 // the clicked position. The rows after it are rebound, so their order follows
                 // their new position and stays unique.
                 imageCollectionDTO.setUrl("");
                 listImage.remove(imageCollectionDTO);
                 imageAdapter.notifyItemRemoved(position);
                 imageAdapter.notifyItemRangeChanged(position, listImage.size() - position);
             }
         });

     }

     /**
      * Asks for camera and storage permission together. The camera opens only when both are
      * granted; if either is denied, nothing more happens here. The rationale case hands the token
      * on so the user can be asked again.
      */
     public void showImagePickerOptions() {
         Dexter.withActivity(this)
                 .withPermissions(
                         Manifest.permission.CAMERA,
                         Manifest.permission.WRITE_EXTERNAL_STORAGE
                 ).withListener(new MultiplePermissionsListener() {
             @Override
             public void onPermissionsChecked(MultiplePermissionsReport report) {
                 if (report.areAllPermissionsGranted()) {
                     openCamera();
                 }
             }

             @Override
             public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                 showPermissionRationale(token);
             }
         }).check();
     }

     /**
      * Runs only when some app can handle the capture intent. The photo is written to a new file
      * whose uri is kept in imageUri, since onActivityResult reads the path from there rather than
      * from the returned intent.
      */
     private void openCamera() {
         Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
         if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
             try {
                 File image = FileUtils.createImageFile();
                 if (image != null) {
                     imageUri = Uri.fromFile(image);
                     takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
                     StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                     StrictMode.setVmPolicy(builder.build());
                     startActivityForResult(takePictureIntent, REQUEST_IMAGE);
                 }
             } catch (IOException e) {
                 e.printStackTrace();
             }
         }
     }

     @Override
     protected void onSaveInstanceState(Bundle outState) {
         super.onSaveInstanceState(outState);
         // Paired with the restore in init, so the capture target survives recreation while the
         // camera app is in front.
         outState.putParcelable("imageUri", imageUri);
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
         // A cancelled capture or any other request code is ignored, and the grid is left as it
         // was.
         if (requestCode == REQUEST_IMAGE) {
             if (resultCode == RESULT_OK) {
                 try {
                     Uri uri = imageUri;
                     // The stored url is the file-system path of the photo. Any failure here is
                     // only logged, and the photo is not added.
                     String source = PathUtil.getPath(CameraUIActivity.this, uri);
                     ImageCollection imageCollectionTest = new ImageCollection();
                     imageCollectionTest.setUri(uri);
                     imageCollectionTest.setDes("");
                     imageCollectionTest.setCaption("");
                     // order is the grid position the photo gets, the value the adapter writes on
                     // each bind. Example: the add tile plus 2 photos gives size 3, so the new photo
                     // gets order 3. Retries after a failed upload match on this value.
                     imageCollectionTest.setOrder(listImage.size());
                     imageCollectionTest.setType("");
                     imageCollectionTest.setServer(false);
                     imageCollectionTest.setUrl(source);
                     listImage.add(imageCollectionTest);
                     // Only the new last row is inserted, so the existing cells are not rebound.
                     imageAdapter.notifyItemInserted(listImage.size () - 1);
                 } catch (Exception ex) {
                     AppLogger.d(TAG, ex.getMessage());
                 }
             }
         }
     }

     /**
      * Each successful upload re-enters processUploadImage, which picks the next pending photo or
      * moves on to the error check and submit.
      */
     @Override
     public void setUploadSucces(ImageCollection imageCollectionDTO) {
         processUploadImage();
     }

     /**
      * A failed upload ends the chain and hides the loading; the next Send offers to retry the
      * failed photos or to submit without them.
      */
     @Override
     public void setUploadError(ImageCollection imageCollectionDTO) {
         hideLoading();
     }

     @Override
     public void setUpdateSuccess(TaskUpdateModel taskUpdateModel) {
         showMessage(getString(R.string.txt_create_task_success));
         // RESULT_OK tells the calling screen the task was updated before this one closes.
         setResult(Activity.RESULT_OK);
         finish();
     }

     @Override
     public void setUpdateError(String error) {
         showMessage(error);
     }

     @Override
     public void showErrorScreen() {
     }

     /**
      * Takes a View so it can serve as a click handler and close the screen.
      */
     public void backActivity(View view) {
         finish();
     }


     private BottomSheetBehavior sheetBehavior;
     /**
      * True while the sheet has been collapsed by a tap on the arrow or the description. The arrow
      * tap uses it to toggle between collapsed and expanded.
      */
     boolean ani = false;
     /**
      * Builds a new dialog for one tag category on every call. Before the list is shown, the
      * committed selectX flags are copied into the check flags of mXList1, so the dialog opens
      * with the last confirmed choice. OK and Cancel then either commit or undo the user's
      * toggles. Any layout value that is not nutrition, tree, package or transfer is shown as the
      * sick category.
      */
     public void showDialogTags(String layout){
         builder = new AlertDialog.Builder(CameraUIActivity.this);
         View view = LayoutInflater.from(CameraUIActivity.this).inflate(R.layout.dialog_choose_tag,null);
         builder.setView(view);

         LinearLayoutManager manager = new LinearLayoutManager(CameraUIActivity.this);

         rcvListTagDialog = view.findViewById(R.id.rcv_list_tag_dialog);
         rcvListTagDialog.setLayoutManager(manager);

         tvTitleTialogNewtimeline = view.findViewById(R.id.tv_title_tialog_newtimeline);
         tcCancelDialogTagNewTimeline = view.findViewById(R.id.tc_cancel_dialog_tag_new_timeline);
         tvOkDialogTagNewtimeline = view.findViewById(R.id.tv_ok_dialog_tag_newtimeline);

         if (layout.equalsIgnoreCase(TYPE_NUTRITION)){
             tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_label_nutrition_tag_timeline));
             mAdapterNutritionDialog.clearData();
             // The copy runs only when both the selection array and the dialog list are non-empty.
             // Both are sized from the same reply, so their indexes line up.
             if (selectNutritions.length > 0 && mNutritionList1.size() > 0){
                 for (int i = 0; i < selectNutritions.length; i++){
                     mNutritionList1.get(i).setIschecked(selectNutritions[i]);
                 }
             }
             rcvListTagDialog.setAdapter(mAdapterNutritionDialog);
             mAdapterNutritionDialog.updateData(mNutritionList1);
         }else if(layout.equalsIgnoreCase(TYPE_TREE)){
             tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_label_tree_tag_timeline));
             mAdapterTreeDialog.clearData();
             if (selectTrees.length > 0 && mTreeList1.size() > 0){
                 for (int i = 0; i < selectTrees.length; i++){
                     mTreeList1.get(i).setIschecked(selectTrees[i]);
                 }
             }
             rcvListTagDialog.setAdapter(mAdapterTreeDialog);
             mAdapterTreeDialog.updateData(mTreeList1);
         }else if(layout.equalsIgnoreCase(TYPE_PACKAGE)) {
             tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_label_package_tag_timeline));
             mAdapterPackageDialog.clearData();
             if (selectPackages.length > 0 && mPackageList1.size() > 0){
                 for (int i = 0; i < selectPackages.length; i++){
                     mPackageList1.get(i).setIschecked(selectPackages[i]);
                 }
             }
             rcvListTagDialog.setAdapter(mAdapterPackageDialog);
             mAdapterPackageDialog.updateData(mPackageList1);
         }else if(layout.equalsIgnoreCase(TYPE_TRANSFER)){
             tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_label_transfer_tag_timeline));
             mAdapterTransferDialog.clearData();
             if (selectTransfers.length > 0 && mTransferList1.size() > 0){
                 for (int i = 0; i < selectTransfers.length; i++){
                     mTransferList1.get(i).setIschecked(selectTransfers[i]);
                 }
             }
             rcvListTagDialog.setAdapter(mAdapterTransferDialog);
             mAdapterTransferDialog.updateData(mTransferList1);
         }else{
             tvTitleTialogNewtimeline.setText(getResources().getString(R.string.txt_sick_tag));
             mAdapterSickDialog.clearData();
             if (selectSicks.length > 0 && mSickList1.size() > 0){
                 for (int i = 0; i < selectSicks.length; i++){
                     mSickList1.get(i).setIschecked(selectSicks[i]);
                 }
             }
             rcvListTagDialog.setAdapter(mAdapterSickDialog);
             mAdapterSickDialog.updateData(mSickList1);
         }

         // OK passes the category's own selectX array. onOKDialog writes into that same array
         // object, so the field is updated. In this chain the final else goes to the tree
         // category.
         tvOkDialogTagNewtimeline.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(layout.equalsIgnoreCase(TYPE_NUTRITION)){
                     onOKDialog(mNutritionList,mAdapterNutrition,selectNutritions,mNutritionList1,rcvNutritonTagsTask);
                 }else if(layout.equalsIgnoreCase(TYPE_SICK)){
                     onOKDialog(mSickList,mAdapterSick,selectSicks,mSickList1,rcvSickTagsTask);
                 }else if(layout.equalsIgnoreCase(TYPE_PACKAGE)){
                     onOKDialog(mPackageList,mAdapterPackage,selectPackages,mPackageList1,rcvPackageTagsTask);
                 }else if(layout.equalsIgnoreCase(TYPE_TRANSFER)){
                     onOKDialog(mTransferList,mAdapterTransfer,selectTransfers,mTransferList1,rcvTransferTagsTask);
                 }else{
                     onOKDialog(mTreeList,mAdapterTree,selectTrees,mTreeList1,rcvTreeTagsTask);
                 }
                 dialogTag.dismiss();
             }
         });

         // Cancel restores the check flags from the committed array, so toggles made in this
         // dialog do not carry over to the next one.
         tcCancelDialogTagNewTimeline.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(layout.equalsIgnoreCase(TYPE_NUTRITION)){
                     onCancelDialog(mNutritionList1,selectNutritions);
                 }else if(layout.equalsIgnoreCase(TYPE_PACKAGE)){
                     onCancelDialog(mPackageList1,selectPackages);
                 }else if(layout.equalsIgnoreCase(TYPE_TREE)){
                     onCancelDialog(mTreeList1,selectTrees);
                 }else if(layout.equalsIgnoreCase(TYPE_TRANSFER)){
                     onCancelDialog(mTransferList1,selectTransfers);
                 }else{
                     onCancelDialog(mSickList1,selectSicks);
                 }
                 dialogTag.dismiss();
             }
         });
         // With cancel disabled, only OK or Cancel can close the dialog, so one of the two
         // handlers always runs.
         builder.setCancelable(false);

         double widtDevice = (double) getResources().getDisplayMetrics().widthPixels;
         double heigthDevice = (double) getResources().getDisplayMetrics().heightPixels;

         dialogTag = builder.show();
         // The window size is set after show, because the dialog window is laid out only then. It
         // is 90% of the screen in both directions; on a 1080×1920 screen that is 972×1728 pixels.
         dialogTag.getWindow().setLayout((int) (widtDevice * 0.9), (int) (heigthDevice*0.9));
     }

     @Override
     public void onClick(View view) {
         switch (view.getId()) {
             case R.id.view_show_bottomsheet:
                 // The first tap collapses the sheet and turns the arrow to 180 degrees. The next
                 // tap expands it and turns the arrow back to 360.
                 if (!ani) {
                     ani = true;
                     viewShowBottomsheet.animate().rotation(180).start();
                     sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                 } else {
                     ani = false;
                     viewShowBottomsheet.animate().rotation(360).start();
                     sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                 }
                 break;

             case R.id.layout_tag_nutrition_bottomsheet_newtimeline:
                 showDialogTags(TYPE_NUTRITION);
                 break;
             case R.id.layout_tag_sick_bottomsheet_newtimeline:
                 showDialogTags(TYPE_SICK);
                 break;
             case R.id.layout_tag_package_bottomsheet_newtimeline:
                 showDialogTags(TYPE_PACKAGE);
                 break;
             case R.id.layout_tag_transfer_bottomsheet_newtimeline:
                 showDialogTags(TYPE_TRANSFER);
                 break;
             case R.id.layout_tag_tree_bottomsheet_newtimeline:
                 showDialogTags(TYPE_TREE);
                 break;
             // Tapping the description collapses the sheet, to give the field more room. It never
             // expands it again.
             case R.id.ed_description_task:
                 if (!ani) {
                     ani = true;
                     viewShowBottomsheet.animate().rotation(180).start();
                     sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                 }
                 break;
             // Send needs both a non-empty note and at least one photo. The note is trimmed, so
             // text made only of spaces counts as empty.
             case R.id.tv_send_task:
                 note = edDescriptionTask.getText().toString().trim();
                 if (TextUtils.isEmpty(note)) {
                     showMessage(getString(R.string.txt_warning_input_note));
                 }else {
                     // Size 1 means only the add tile is in the list, so no photo has been taken.
                     if (listImage == null || listImage.size() == 1){
                         showMessage(getString(R.string.txt_alert_adding_image));
                     }else {
                         // Shows the loading indicator and fixes the tag ids before the upload
                         // chain starts, because doUpload reads those arrays at its end.
                         mPresenter.showLoadingTag();
                         genDataTags();
                         processUploadImage();
                     }
                 }
                 break;
         }
     }

     /**
      * Fills the dialog list and the full list from the reply, then creates a fresh all-false
      * selection the same size as the dialog list. checkHideLoading is called last, so the
      * indicator hides only after all five categories are set.
      */
     @Override
     public void showSickTags(List<TagResponse> data) {
         mSickList1 = new ArrayList<>();
         setDataforList(mSickList1,mSickList2,selectSicks,data);
         selectSicks = new boolean[mSickList1.size()];
         for (int i = 0;i<mSickList1.size();i++){
             selectSicks[i] = false;
         }
         checkHideLoading();
     }

     @Override
     public void showNutritionTags(List<TagResponse> data) {
         mNutritionList1 = new ArrayList<>();
         setDataforList(mNutritionList1, mNutritionList2, selectNutritions, data);
         selectNutritions = new boolean[mNutritionList1.size()];

         for (int i = 0;i < mNutritionList1.size(); i++){
             selectNutritions[i] = false;
         }
         checkHideLoading();
     }

     @Override
     public void showTreeTags(List<TagResponse> data) {
         mTreeList1 = new ArrayList<>();
         setDataforList(mTreeList1,mTreeList2,selectTrees,data);
         selectTrees = new boolean[mTreeList1.size()];
         for (int i = 0;i < mTreeList1.size(); i++) selectTrees[i] = false;
         checkHideLoading();
     }

     @Override
     public void showPackageTags(List<TagResponse> data) {
         mPackageList1 = new ArrayList<>();
         setDataforList(mPackageList1,mPackageList2,selectPackages,data);
         selectPackages = new boolean[mPackageList1.size()];

         for (int i = 0;i<mPackageList1.size();i++) selectPackages[i] = false;
         checkHideLoading();
     }

     @Override
     public void showTransferTags(List<TagResponse> data) {
         mTransferList1 = new ArrayList<>();
         setDataforList(mTransferList1,mTransferList2,selectTransfers,data);
         selectTransfers = new boolean[mTransferList1.size()];
         for (int i = 0;i<mTransferList1.size();i++) selectTransfers[i] = false;
         checkHideLoading();
     }

     /**
      * An empty category still gets a non-null dialog list and a zero-length selection array. This
      * lets checkHideLoading count it as answered, and lets showDialogTags skip its copy loop.
      */
     @Override
     public void showNoSickTags(){
         mSickList1 = new ArrayList<>();
         selectSicks = new boolean[mSickList1.size ()];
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
      * Commits one dialog. For each dialog item, its check flag is written into boo at the same
      * index. Each checked item is added to the chip list as a new TagResponse with only its id
      * and name. Example: checks [true, false, true] on tags A, B, C give boo = [true, false,
      * true] and chips A and C. The chip list and adapter are cleared first, so chips from an
      * earlier OK do not remain.
      */
     public void onOKDialog(List<TagResponse> listAdapter, AdapterTagNewTimeline mAdapter, boolean[] boo, List<TagResponse> listTagResponseSick1, RecyclerView rcvTagRecyclerDialog){
         listAdapter.clear();
         mAdapter.clearList();
         for (int i = 0; i < listTagResponseSick1.size(); i++){
             boo[i] = listTagResponseSick1.get(i).isIschecked();
             if (listTagResponseSick1.get(i).isIschecked()){
                 listAdapter.add(new TagResponse(listTagResponseSick1.get(i).getId(),listTagResponseSick1.get(i).getName()));
             }
         }
         // Removes the old chip views from the row before the adapter gets its new data.
         rcvTagRecyclerDialog.removeAllViewsInLayout();
         mAdapter.updateData(listAdapter);
     }

     /**
      * Undoes unconfirmed toggles by writing the committed flags back into the dialog items, index
      * by index.
      */
     public void onCancelDialog(List<TagResponse> listTagResponseSick, boolean[] boo){
         for (int i = 0; i < listTagResponseSick.size(); i++){
             listTagResponseSick.get(i).setIschecked(boo[i]);
         }
     }

     /**
      * Adds the same reply to both the dialog list and the full list, so index i refers to the
      * same tag in each.
      */
     public void setDataforList(List<TagResponse> listDialog, List<TagResponse> fullList,
                                boolean[] selected, List<TagResponse> data){
         fullList.addAll(data);
         listDialog.addAll(data);
     }

     /**
      * Each of the five dialog lists becomes non-null only when its reply, empty or not, arrives.
      * So the loading indicator is hidden once, when the last of the five has come in.
      */
     public void checkHideLoading(){
         if (mNutritionList1 == null || mSickList1 == null || mTreeList1 == null
                 || mTransferList1 == null || mPackageList1 == null) return;
         mPresenter.hideLoading();
     }
}
