/*
 * Screen for composing a new question from a title, a description, up to ten attached images and
 * at least one tag picked in a dialog. init builds and attaches the presenter, asks it for the tag
 * list (delivered to showTags) and wires the input fields and the image grid. Submitting starts a
 * chain: processUploadImage asks the presenter to upload one pending image, and the presenter's
 * setUploadSucces or setUploadError callback calls back into it until none is pending. doUpload
 * then serialises the uploaded images into the request and calls insertQA. listImage, the tag
 * lists and newQARequest are the shared state that this chain reads and changes.
 */
package milaza.hosco.com.milaza.ui.qa.newqa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.button.MaterialButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mikhaellopez.circularimageview.CircularImageView;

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
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.camera.ImagePickerActivity;
import milaza.hosco.com.milaza.ui.newtimeline.model.TagCheck;
import milaza.hosco.com.milaza.ui.qa.model.NewQARequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;
import milaza.hosco.com.milaza.ui.qa.newqa.adapter.AdapterListTagQA;
import milaza.hosco.com.milaza.ui.qa.newqa.adapter.AdapterTagQA;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.adapter.ImageCollectionAdapter;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.FileUtils;
import milaza.hosco.com.milaza.utils.PathUtil;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter is created and attached in init, so every presenter call and callback below
 * depends on init having run first.
 */
public class NewQAActivity extends BaseActivity<NewQAPresenter> implements NewQAView {
    private static final String TAG = "NewQAActivity: ";
    @BindView(R.id.img_avatarUser_NewQA)
    CircularImageView imgAvatarUserNewQA;
    @BindView(R.id.tv_Username_newQA)
    TextView tvUsernameNewQA;
    @BindView(R.id.layout_info_user_newQA)
    RelativeLayout layoutInfoUserNewQA;
    @BindView(R.id.ed_input_text_name_question_new_QA)
    EditText edInputTextNameQuestionNewQA;
    @BindView(R.id.ed_input_text_content_new_QA)
    EditText edInputTextContentNewQA;
    @BindView(R.id.rcv_image_input_content_new_QA)
    RecyclerView rcvImageInputContentNewQA;
    @BindView(R.id.btn_tag_new_qa)
    MaterialButton btnTagNewQa;
    @BindView(R.id.rcv_list_tag_new_qa)
    RecyclerView rcvListTagNewQa;
    @BindView(R.id.tv_add_newQA)
    TextView tvAddNewQA;
    /**
     * File Uri of the photo the camera app is writing to; it is saved in onSaveInstanceState so
     * the result can still be found if the activity is recreated while the camera is open.
     */
    private Uri imageUri;
    private static final int REQUEST_IMAGE = 1;
    private NewQAPresenter presenter;
    AlertDialog.Builder builder;
    private AdapterTagQA tagQAAdapter;

    /**
     * Full tag list from the presenter; the dialog adapter is filled from it and reads and writes
     * its ischecked flags.
     */
    private List<QuestionTagResponse> tagResponseList = new ArrayList<>();
    AlertDialog dialogTag;
    private EditText edDataFillterTagDialogQa;
    private ImageView imgSearchTagDialogQa;
    private RecyclerView rcvListTagDialogQa;
    private TextView tvTitleTagDialogQa;
    private TextView tcCancelDialogTag;
    private TextView tvOkTagQa;
    private AdapterListTagQA adapterListTagQA;
    /**
     * Backing list of the image grid; index 0 is the "TYPE_ADD" tile placed by
     * setUpRecyclerViewImage, and picked images are appended after it.
     */
    private List<ImageCollection> listImage = new ArrayList<>();
    private ImageCollectionAdapter imageAdapter;
    private NewQARequest newQARequest;
    /**
     * Tells onActivityResult whether the result came from the gallery picker (Uri in the "path"
     * extra) or from the camera (Uri in imageUri).
     */
    private boolean fromGallery = false;
    /**
     * Tags confirmed with OK in the dialog, as copies; their ids become the request's categories
     * and the horizontal tag strip shows them.
     */
    private List<QuestionTagResponse> tagResponseList2 = new ArrayList<>();
    /**
     * True while the search field replaces the title in the tag dialog; the search icon toggles
     * it.
     */
    private boolean typeSearch = false;
    /**
     * Checked state of each tag as of the last OK, matched to tagResponseList by position; Cancel
     * restores the flags from it.
     */
    private List<TagCheck> tagCheckList = new ArrayList<>();

    public static NewQAActivity newInstance() {
        return new NewQAActivity();
    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_new_qa;
    }

    @Override
    public void alertLoading() {

    }

    @Override
    public void lockScreen(boolean enabled) {

    }

    @Override
    public void showData() {

    }

    @Override
    public void showNoTag() {

    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {

        // Restored before anything else, because onActivityResult may arrive right after
        // recreation and needs both values to find the picture.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("image_uri");
            fromGallery = savedInstanceState.getBoolean("from_gallery");
        }

        presenter = new NewQAPresenter(getApplicationContext(), ApiServiceV4Respository.getInstance(),
                ApiServiceV3Respository.getInstance(), new DataManager(new SharedPrefsHelper(NewQAActivity.this)),
                new CompositeDisposable());
        // Attach before getListTagQA so the tag response has a view to deliver to.
        presenter.onAttach(this);
        initInforUser();
        initListTagQA();
        presenter.getListTagQA();
        // Creating the dialog adapter after the request is fine, since showTags only stores the
        // list and the adapter is filled when the dialog opens.
        adapterListTagQA = new AdapterListTagQA();

        edInputTextNameQuestionNewQA.addTextChangedListener(new CommonUtils.TextChangedListener<EditText>(edInputTextNameQuestionNewQA) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                // The submit action is hidden and unclickable whenever the trimmed title is empty,
                // so whitespace alone never counts as a title.
                if (edInputTextNameQuestionNewQA.getText().toString().trim().isEmpty()) {
                    tvAddNewQA.setVisibility(View.INVISIBLE);
                    tvAddNewQA.setClickable(false);
                } else {
                    String edQuestionName = edInputTextNameQuestionNewQA.getText().toString().trim();
                    tvAddNewQA.setClickable(true);
                    tvAddNewQA.setVisibility(View.VISIBLE);
                    // Checked on every change: once the trimmed title reaches 149 characters, each
                    // further edit shows the warning again; nothing here cuts the text.
                    if (edQuestionName.length() >= 149) {
                        Toast.makeText(NewQAActivity.this, getResources().getString(R.string.txt_alert_150_character_newqa), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
        edInputTextNameQuestionNewQA.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // setRawInputType changes only the keyboard's content type and leaves the field's other
        // settings, such as its line handling, as they are.
        edInputTextContentNewQA.setRawInputType(InputType.TYPE_CLASS_TEXT);
        edInputTextNameQuestionNewQA.setRawInputType(InputType.TYPE_CLASS_TEXT);

        btnTagNewQa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogTags();
            }
        });

        setUpRecyclerViewImage();
        // Must follow setUpRecyclerViewImage, because changeMode does nothing while imageAdapter
        // is still null.
        changeMode(2);

        tvAddNewQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh request on each tap, so nothing is carried over from an earlier failed
                // attempt.
                newQARequest = new NewQARequest();
                final String edInputNameNewQA = edInputTextNameQuestionNewQA.getText().toString().trim();
                if (!TextUtils.isEmpty(edInputNameNewQA)) {
                    newQARequest.setName(edInputNameNewQA);
                    newQARequest.setDescription(edInputTextContentNewQA.getText().toString().trim());
                    // Without a confirmed tag only a toast is shown and nothing is sent.
                    if (tagResponseList2.size() > 0) {
                        int[] listNumber = new int[tagResponseList2.size()];
                        for (int i = 0; i < tagResponseList2.size(); i++) {
                            // Ids keep the order of tagResponseList2; for example, confirmed tags
                            // with ids 4 and 9 give categories [4, 9].
                            listNumber[i] = tagResponseList2.get(i).getId();
                        }
                        newQARequest.setCategories(listNumber);
                        // Starts the upload chain that ends in presenter.insertQA. The loading
                        // dialog is closed in showInsertSuccess or showInsertError; it opens
                        // first so that a retry dialog from the chain shows above it.
                        hideKeyboard();
                        showDialogLoading(R.string.txt_waiting);
                        processUploadImage();
                    } else {
                        Toast.makeText(NewQAActivity.this, getResources().getString(R.string.txt_label_choose_tag_newqa), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read back in init.
        outState.putParcelable("image_uri", imageUri);
        outState.putBoolean("from_gallery", fromGallery);
    }

    private void setUpRecyclerViewImage() {
        // The add tile is the first entry and is told apart from images by its "TYPE_ADD" type,
        // which the upload and serialisation steps skip.
        ImageCollection addItem = new ImageCollection();
        addItem.setType("TYPE_ADD");
        listImage.add(addItem);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rcvImageInputContentNewQA.setLayoutManager(gridLayoutManager);
        // Three columns with 10 spacing, and no spacing on the outer edge.
        rcvImageInputContentNewQA.addItemDecoration(new SpacesGridItemDecoration(3, 10, false));
        imageAdapter = new ImageCollectionAdapter(this, listImage);
        rcvImageInputContentNewQA.setAdapter(imageAdapter);
        imageAdapter.setCallback(new ImageCollectionAdapter.IImageCollectionCallback() {
            @Override
            public void onItemClick(int position, ImageCollection imageCollection) {
                // Only the add tile reacts to a click; taps on image tiles are ignored here.
                if (imageCollection != null && imageCollection.getType().equalsIgnoreCase("TYPE_ADD")) {
                    // 10 pictures plus the "add" item
                    if (listImage != null && listImage.size() == 11) {
                        Toast.makeText(NewQAActivity.this, getString(R.string.txt_warning_post_10_pic), Toast.LENGTH_SHORT).show();
                    } else {
                        showImagePickerOptions();
                    }
                }
            }

            @Override
            public void onDeleteClick(int position, ImageCollection imageCollection) {
                // The url is cleared on the object before it leaves the list.
                imageCollection.setUrl("");
                // Removes the first entry equal to the clicked object rather than the entry at
                // position.
                listImage.remove(imageCollection);
                imageAdapter.notifyItemRemoved(position);
                // The shifted tiles are rebound, so the adapter rewrites their order to the new
                // position and no two images share an order.
                imageAdapter.notifyItemRangeChanged(position, listImage.size() - position);
            }
        });
    }

    private void changeMode(int mode) {

        // The mode value is passed to the adapter as it is and the whole grid is redrawn.
        if (imageAdapter != null) {
            imageAdapter.setMode(mode);
            imageAdapter.notifyDataSetChanged();
        }
    }

    public void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onCameraSelected() {
                // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE, since the photo is
                // written to a file that FileUtils creates.
                Dexter.withActivity(NewQAActivity.this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // If any permission is refused, nothing happens; the camera is
                                // opened only when all are granted.
                                if (report.areAllPermissionsGranted()) {
                                    launchCamera();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // The token is passed on so the rationale dialog can continue or
                                // cancel the request.
                                showPermissionRationale(token);
                            }
                        }).check();
            }

            @Override
            public void onGallerySelected() {
                // The gallery path asks for no permission here.
                launchGallery();
            }
        });
    }

    private void initListTagQA() {
        // Confirmed tags are shown as a single horizontal row.
        rcvListTagNewQa.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tagQAAdapter = new AdapterTagQA();
        rcvListTagNewQa.setAdapter(tagQAAdapter);
    }

    private void initInforUser() {
        User user = PrefUtils.getCurrentUser(NewQAActivity.this);
        // Without a picture url, a placeholder drawable is loaded instead.
        if (user.getPicture() != null) {
            Glide.with(this).load(user.getPicture()).into(imgAvatarUserNewQA);
        } else {
            Glide.with(this).load(R.drawable.ic_person_no_image).into(imgAvatarUserNewQA);
        }
        // Shows first and last name joined by a space.
        tvUsernameNewQA.setText(user.getFirstname() + " " + user.getLastname());
    }

    /**
     * The View parameter matches the signature Android needs for an android:onClick handler in a
     * layout.
     */
    public void backtoQAActivity(View view) {
        onBackPressed();
    }

    @Override
    public void setUploadSucces(ImageCollection imageCollection) {
        processUploadImage();
    }

    /**
     * The failed image is at status 0, so the next pass offers the retry dialog once no pending
     * image is left.
     */
    @Override
    public void setUploadError(ImageCollection imageCollection) {
        processUploadImage();
    }

    @Override
    public void showTags(List<QuestionTagResponse> tagResponses) {
        if (tagResponseList != null) {
            tagResponseList.clear();
        }
        for (int i = 0; i < tagResponses.size(); i++) {
            // One unchecked entry per tag, in the same positions as tagResponses, so OK and Cancel
            // can match them by index.
            tagCheckList.add(new TagCheck(i, false));
        }
        tagResponseList = tagResponses;
    }

    @Override
    public void showInsertSuccess(QuestionQAResponse questionQAResponse) {
        // Posts the created question to EventBus subscribers registered for that type before the
        // screen closes.
        EventBus.getDefault().post(questionQAResponse);
        dismissProgressDialog();
        // Closes the screen through the overridden onBackPressed, so the slide animation plays.
        onBackPressed();
    }

    @Override
    public void showInsertError() {
        // The screen stays open with its input, so the user can tap submit again.
        dismissProgressDialog();
        Toast.makeText(this, R.string.some_error, Toast.LENGTH_SHORT).show();
    }

    private void processUploadImage() {
        try {
            // Upload pending local images one at a time; each success calls back here
            for (ImageCollection image : listImage) {
                // Only images with status -1 that are not the add tile and not already on the
                // server are sent.
                if (image != null && image.getStatus() == -1
                        && !"TYPE_ADD".equalsIgnoreCase(image.getType()) && !image.isServer()) {
                    presenter.uploadImage(image);
                    // Returning here is what makes the uploads run one after another; the
                    // presenter's callback calls back into this method.
                    return;
                }
            }
            // Reached only when nothing is pending; images at status 0 are gathered by their order
            // value.
            List<Integer> listOrderImage = new ArrayList<>();
            for (ImageCollection image : listImage) {
                if (image != null && image.getStatus() == 0) {
                    listOrderImage.add(image.getOrder());
                }
            }
            if (listOrderImage.size() > 0) {
                MaterialDialog.SingleButtonCallback positiveCallback = (dialog, which) -> {
                    // Orders are used as keys, so every image whose order matches is reset to
                    // pending and off the server; for example, failed orders [1, 3] put both back
                    // to status -1, and the next pass uploads order 1 first.
                    for (int i = 0; i < listOrderImage.size(); i++) {
                        int key = listOrderImage.get(i);
                        for (int j = 0; j < listImage.size(); j++) {
                            if (listImage.get(j).getOrder() == key) {
                                listImage.get(j).setServer(false);
                                listImage.get(j).setStatus(-1);
                            }
                        }
                    }
                    // Starts a new pass, so the reset images are uploaded again one by one.
                    processUploadImage();
                    dialog.dismiss();
                };
                // Declining inserts the question anyway. doUpload leaves out every image that is
                // not on the server.
                MaterialDialog.SingleButtonCallback negativeCallback = (dialog, which) -> {
                    doUpload();
                    dialog.dismiss();
                };
                // Shows the alert with retry as the positive action and insert-anyway as the
                // negative one.
                CommonUtils.showDialog(this, getString(R.string.txt_alert), getString(R.string.txt_error_upload_image), positiveCallback, negativeCallback);
                return;
            }
            // No image failed, so the question is inserted at once.
            doUpload();
        } catch (Exception e) {
            // An exception is only printed, and this pass stops there.
            e.printStackTrace();
        }
    }

    private void doUpload() {
        // Only fields marked @Expose on ImageCollection are written to the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Works on a copy so that removing entries does not change the grid's list.
        List<ImageCollection> data = new ArrayList<>(listImage);
        if (data.size() > 0) {
            ListIterator<ImageCollection> iterator = data.listIterator();
            while (iterator.hasNext()) {
                ImageCollection group = iterator.next();
                // Drops the add tile and every image not marked as on the server, leaving only
                // uploaded images.
                if ((group != null && "TYPE_ADD".equalsIgnoreCase(group.getType()))
                        || (group != null && !group.isServer())) {
                    iterator.remove();
                }
            }
            // With no uploaded image, images is set to an empty string rather than "[]".
            String listImg = (data.size() == 0) ? "" : gson.toJson(data);
            newQARequest.setImages(listImg);
        }
        // Always sent, with or without images.
        presenter.insertQA(newQARequest);
    }

    public void showDialogTags() {
        // A new dialog view is built each time, while the same list adapter is reused and refilled
        // from tagResponseList.
        builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialog = inflater.inflate(R.layout.dialog_tag_qa, null);
        builder.setView(dialog);

        adapterListTagQA.clearData();
        // Every opening starts with the title shown and the search field hidden.
        typeSearch = false;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        edDataFillterTagDialogQa = dialog.findViewById(R.id.ed_data_fillter_tag_dialog_qa);
        imgSearchTagDialogQa = dialog.findViewById(R.id.img_search_tag_dialog_qa);
        rcvListTagDialogQa = dialog.findViewById(R.id.rcv_list_tag_dialog_qa);
        tvTitleTagDialogQa = dialog.findViewById(R.id.tv_title_tag_dialog_qa);
        tcCancelDialogTag = dialog.findViewById(R.id.tc_cancel_dialog_tag);
        tvOkTagQa = dialog.findViewById(R.id.tv_ok_tag_qa);

        rcvListTagDialogQa.setLayoutManager(layoutManager);
        rcvListTagDialogQa.setAdapter(adapterListTagQA);
        adapterListTagQA.updateData(tagResponseList);

        edDataFillterTagDialogQa.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edDataFillterTagDialogQa.setRawInputType(InputType.TYPE_CLASS_TEXT);

        rcvListTagDialogQa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Scrolling or touching the list hides the keyboard; returning false lets the list
                // still handle the touch.
                hideKeyboard();
                return false;
            }
        });

        imgSearchTagDialogQa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap shows the search field, focuses it and opens the keyboard.
                if (typeSearch == false) {
                    edDataFillterTagDialogQa.setVisibility(View.VISIBLE);
                    tvTitleTagDialogQa.setVisibility(View.GONE);
                    imgSearchTagDialogQa.setImageResource(R.drawable.ic_close_black_24dp);
                    typeSearch = true;
                    edDataFillterTagDialogQa.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edDataFillterTagDialogQa, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // The second tap clears the query and filters with "", which brings back the
                    // full list before the field is hidden.
                    edDataFillterTagDialogQa.getText().clear();
                    String text = edDataFillterTagDialogQa.getText().toString().trim();
                    adapterListTagQA.getFilter().filter(text);
                    edDataFillterTagDialogQa.setVisibility(View.GONE);
                    tvTitleTagDialogQa.setVisibility(View.VISIBLE);
                    imgSearchTagDialogQa.setImageResource(R.drawable.ic_search_black_24dp);
                    typeSearch = false;
                    InputMethodManager imm = (InputMethodManager) NewQAActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialog.getWindowToken(), 0);
                }
            }
        });

        edDataFillterTagDialogQa.addTextChangedListener(new CommonUtils.TextChangedListener<EditText>(edDataFillterTagDialogQa) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                final String text = edDataFillterTagDialogQa.getText().toString().trim();
                // The filter runs on each keystroke with the trimmed text.
                adapterListTagQA.getFilter().filter(text);
            }
        });

        tvOkTagQa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is rebuilt from scratch from the ischecked flags, so unchecking a
                // tag removes it.
                tagResponseList2.clear();
                tagQAAdapter.clearList();
                for (int i = 0; i < tagResponseList.size(); i++) {
                    // Records the confirmed state of each tag so that a later Cancel can roll back
                    // to it.
                    tagCheckList.get(i).setCheck(tagResponseList.get(i).isIschecked());
                    if (tagResponseList.get(i).isIschecked() == true) {
                        // A new object per checked tag, so later changes to the dialog's
                        // checkboxes do not change the confirmed list.
                        tagResponseList2.add(new QuestionTagResponse(
                                tagResponseList.get(i).getId(),
                                tagResponseList.get(i).getName(),
                                tagResponseList.get(i).getDescription(),
                                tagResponseList.get(i).getEnable()));
                    }
                }
                rcvListTagNewQa.removeAllViewsInLayout();
                tagQAAdapter.updateData(tagResponseList2);

                // Resets the filter so the next opening shows every tag.
                edDataFillterTagDialogQa.getText().clear();
                final String text = edDataFillterTagDialogQa.getText().toString().trim();
                adapterListTagQA.getFilter().filter(text);
                dialogTag.dismiss();
            }
        });

        tcCancelDialogTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tags loaded there is nothing to restore from the snapshot, so the
                // adapter's checkboxes are reset.
                if (tagResponseList.size() == 0) {
                    adapterListTagQA.resetCheckbox();

                } else {
                    for (int i = 0; i < tagResponseList.size(); i++) {
                        // Puts back the flags from the last OK, discarding any ticks made since.
                        tagResponseList.get(i).setIschecked(tagCheckList.get(i).isCheck());
                    }
                }
                edDataFillterTagDialogQa.getText().clear();
                String text = edDataFillterTagDialogQa.getText().toString().trim();
                adapterListTagQA.getFilter().filter(text);
                dialogTag.dismiss();
            }
        });

        // Not cancelable, so only OK or Cancel close the dialog and the snapshot rules always
        // apply.
        builder.setCancelable(false);
        int widthDialog = getResources().getDisplayMetrics().widthPixels * 1;
        // Size is the full screen width and 96% of its height; for example, 1080x1920 gives
        // 1080x1843 after truncation.
        double heightDialog = getResources().getDisplayMetrics().heightPixels * 0.96;
        dialogTag = builder.show();
        // The layout is set after show, once the dialog has a window.
        dialogTag.getWindow().setLayout(widthDialog, (int) (heightDialog));

    }

    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing if no app can handle the capture intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                File file = FileUtils.createImageFile();
                if (file != null) {
                    // Kept in the field because the camera writes to EXTRA_OUTPUT and the result
                    // intent need not carry the Uri.
                    imageUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    startActivityForResult(intent, REQUEST_IMAGE);
                    // Set after launching; it is only read when the result arrives.
                    fromGallery = false;
                }
            } catch (IOException ex) {
                // If the file cannot be created, the camera is not opened.
                ex.printStackTrace();
            }
        }
    }

    public void launchGallery() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("request_code", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        // The picker gets a limit of 480 by 640 along with the flag to apply it.
        intent.putExtra("max_width", 480);
        intent.putExtra("max_height", 640);
        // Set before launching so the result is read from the intent's "path" extra.
        fromGallery = true;
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Canceled or failed picks add nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            try {
                Uri uri = imageUri;
                String path;
                if (fromGallery) {
                    // If the gallery result has no data, the uri falls back to imageUri.
                    if (data != null) uri = data.<Uri>getParcelableExtra("path");
                    path = FileUtils.getRealPathFromURI(NewQAActivity.this, uri);
                } else {
                    path = PathUtil.getPath(this, uri);

                }
                ImageCollection image = new ImageCollection();
                image.setUri(uri);
                image.setDes("");
                image.setCaption("");
                // The order equals the number of images already in the grid, since the add tile
                // takes one slot: the first image gets 0 and the second gets 1.
                image.setOrder(listImage.size() - 1);
                // An empty type keeps the image apart from the add tile, and server false marks it
                // as a local file.
                image.setType("");
                image.setServer(false);
                image.setUrl(path);
                listImage.add(image);
                // Appended at the end, after the add tile and earlier images.
                imageAdapter.notifyItemInserted(listImage.size() - 1);

            } catch (Exception ex) {
                // On any failure only the message is logged and no tile is added.
                AppLogger.d(TAG, ex.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so this slide replaces the default exit animation.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
    public void hideKeyBoard1() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when it is currently taking text, using the decor view's window
        // token.
        if (manager.isAcceptingText()) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
