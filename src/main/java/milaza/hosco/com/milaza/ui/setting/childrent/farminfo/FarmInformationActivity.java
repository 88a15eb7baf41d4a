/*
 * Shows, adds, edits and deletes one farm with a photo grid, all on one screen. The mode comes
 * from the intent as VIEW_INFO, ADD_NEW or EDIT, and it sets the toolbar title, the back icon, the
 * save button text and whether the fields can be edited. The presenter loads the farm and calls
 * back setupView, which fills the fields and rebuilds the photo list from the farm's avatar JSON.
 * Saving copies the fields into mCurrentFarm. processUploadImage then uploads local photos one at
 * a time, and each upload success calls it again. When nothing is pending, doUpload writes the
 * server photos back as avatar JSON and asks the presenter to add or update the farm. listImage is
 * shared with the adapter and starts with a "TYPE_ADD" tile.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.farminfo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.SpacesGridItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.AddFarmEvent;
import milaza.hosco.com.milaza.events.DeleteFarmEvent;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.camera.ImagePickerActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.adapter.ImageCollectionAdapter;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.FarmScreenType;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.FileUtils;
import milaza.hosco.com.milaza.utils.PathUtil;

import org.greenrobot.eventbus.EventBus;

public class FarmInformationActivity extends BaseActivity implements FarmInformationView {

    /**
     * Camera and gallery both use this request code, so onActivityResult tells them apart by
     * fromGallery.
     */
    private static final int REQUEST_IMAGE = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_tvTitle)
    TextView toolbarTvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_farm_name)
    EditText etFarmName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_published)
    EditText etPublished;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.et_surface)
    EditText etSurface;

    /**
     * Created in init and attached to this view; every network action goes through it.
     */
    private FarmInformationPresenter presenter;
    /**
     * The farm the screen shows or edits. In ADD_NEW a new one is created on each save press.
     */
    private FarmModel mCurrentFarm;
    private ImageCollectionAdapter imageAdapter;
    /**
     * The same list object the adapter holds. Index 0 is the "TYPE_ADD" tile and photos follow it,
     * so any change here must be followed by a notify call on imageAdapter.
     */
    private List<ImageCollection> listImage = new ArrayList<>();
    private String imageData = "";
    /**
     * Stays VIEW_INFO when the intent carries no "mode" extra.
     */
    private int mode = FarmScreenType.VIEW_INFO.getValue();
    private boolean canDeleteFarm = false;
    private boolean canEditFarm = false;
    /**
     * The file the camera writes to. It is kept here and saved in onSaveInstanceState because the
     * result arrives later, possibly in a recreated activity.
     */
    private Uri imageUri;
    /**
     * Tells onActivityResult whether to read the picked image from the result intent or from
     * imageUri.
     */
    private boolean fromGallery = false;
    /**
     * A JSON snapshot of the farm taken when editing starts. Parsing it back gives a separate
     * copy, so changes genInfoFarm makes to mCurrentFarm do not reach it.
     */
    private String mFarmBeforeEdit;

    private static final String TAG = "FarmInformationActivity: ";

    @Override
    protected int getContentResource() {
        // The layout whose views the binding class looks up by id.
        return R.layout.activity_farm_information_v2;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {

        // Restores the pending camera file and source after recreation, so a photo taken while the
        // activity was gone is still found.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("image_uri");
            fromGallery = savedInstanceState.getBoolean("from_gallery");
        }

        presenter = new FarmInformationPresenter(
                this,
                ApiServiceV2Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(this)),
                new CompositeDisposable());

        // Attaching happens right after construction and before loadData, so the presenter has a
        // view to call back.
        presenter.onAttach(this);

        // An exception here, for example with no action bar, is swallowed and setup continues.
        try {
            ActionBar actionBar = getSupportActionBar();

            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {

        }
        // Both flags are read once here. They decide the delete menu and the Edit button for the
        // rest of the screen's life.
        canDeleteFarm = CommonUtils.checkPermission("category.farm.delete");
        canEditFarm = CommonUtils.checkPermission("category.farm.update");

        // Must run before loadData: it creates imageAdapter and the "TYPE_ADD" tile, which
        // showInfoFarm's subList(1, …) and notify calls need.
        setUpRecyclerViewImage();

        Intent intent = getIntent();
        if (intent != null) {

            try {
                // A missing extras bundle or "mode" key throws, and the catch keeps the default
                // VIEW_INFO.
                mode = (int) intent.getExtras().get("mode");
            } catch (Exception e) {

            }

            changeMode(mode);
        }

        if (FarmScreenType.VIEW_INFO.getValue() == mode) {
            try {
                // Any failure here, such as a missing "DATA" extra, is only logged. The screen
                // then stays empty and read-only.
                mCurrentFarm = (FarmModel) intent.getExtras().get("DATA");

                // The presenter answers through setupView, which stores the farm and fills the
                // fields.
                presenter.loadData(mCurrentFarm);

                changeViewEdit(false);
            } catch (Exception ex) {
                AppLogger.d(TAG, ex.getMessage());
            }
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Calls super first, then adds the camera state that init reads back under the same keys.
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_uri", imageUri);
        outState.putBoolean("from_gallery", fromGallery);
    }

    private void changeMode(int newMode) {
        // Both calls below set the visibility again, so the last one wins. VIEW_INFO shows Edit
        // only with canEditFarm (changeTitleSaveButton); ADD_NEW and EDIT end VISIBLE.
        tvSave.setVisibility(canEditFarm ? View.VISIBLE : View.GONE);

        // Stored before the helpers run so onViewClicked and doUpload see the new mode.
        this.mode = newMode;

        changeTitleToolbar(newMode);

        chanegeButtonBack(newMode);

        changeTitleSaveButton(newMode);

        if (FarmScreenType.VIEW_INFO.getValue() == newMode) {
            changeViewEdit(false);
        } else {
            changeViewEdit(true);
        }

        if (imageAdapter != null) {
            imageAdapter.setMode(newMode);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In EDIT the visibility is left as changeTitleToolbar set it (VISIBLE); only the text
     * changes.
     */
    private void changeTitleSaveButton(int newMode) {

        if (newMode == FarmScreenType.VIEW_INFO.getValue()) {
            tvSave.setVisibility(canEditFarm ? View.VISIBLE : View.GONE);
            tvSave.setText(R.string.txt_edit);
        } else if (newMode == FarmScreenType.ADD_NEW.getValue()) {
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setText(R.string.txt_save);
        } else if (newMode == FarmScreenType.EDIT.getValue()) {
            tvSave.setText(R.string.txt_update);
        }
    }

    /**
     * The back arrow means "leave" in VIEW_INFO; the close icon in ADD_NEW and EDIT means
     * "cancel".
     */
    private void chanegeButtonBack(int newMode) {

        if (newMode == FarmScreenType.VIEW_INFO.getValue()) {
            ivBack.setImageResource(R.drawable.ic_back_white);
        } else if (newMode == FarmScreenType.ADD_NEW.getValue()) {
            ivBack.setImageResource(R.drawable.ic_close_white_24dp);
        } else if (newMode == FarmScreenType.EDIT.getValue()) {
            ivBack.setImageResource(R.drawable.ic_close_white_24dp);
        }
    }

    /**
     * Sets a visibility for tvSave that changeTitleSaveButton may override, since that runs after
     * this in changeMode.
     */
    private void changeTitleToolbar(int newMode) {

        if (newMode == FarmScreenType.VIEW_INFO.getValue()) {
            setToolbarTitle(getString(R.string.title_farm_info));

            tvSave.setVisibility(View.GONE);
        } else if (newMode == FarmScreenType.ADD_NEW.getValue()) {
            setToolbarTitle(getString(R.string.title_farm_add));

            tvSave.setVisibility(View.VISIBLE);
        } else if (newMode == FarmScreenType.EDIT.getValue()) {
            setToolbarTitle(getString(R.string.title_farm_edit));

            tvSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTextEdit(boolean isEdit) {

    }

    @Override
    public void changeViewEdit(boolean isEdit) {
        etFarmName.setEnabled(isEdit);
        etAddress.setEnabled(isEdit);
        etPublished.setEnabled(isEdit);
        etDescription.setEnabled(isEdit);
        etSurface.setEnabled(isEdit);
    }

    public void loadImageProfile(String imageUrl) {

    }

    @Override
    public void lockScreen(boolean lock) {

    }

    @Override
    public void setupView(FarmModel model) {

        mCurrentFarm = model;

        showInfoFarm(mCurrentFarm);
    }

    private void showInfoFarm(FarmModel farm) {

        // A null farm leaves the fields and grid as they are.
        if (farm != null) {
            etFarmName.setText(farm.getName());

            etAddress.setText(farm.getLocation());

            etPublished.setText(farm.getOwnership());

            etDescription.setText(farm.getDescription());

            // Surface is always written as text, so genInfoFarm can parse it back.
            etSurface.setText(String.valueOf(farm.getSurfaceValue()));

            String avatar = farm.getAvatar();

            // The grid is rebuilt from the farm: only the "TYPE_ADD" tile (always first) stays,
            // so a cancelled edit drops the photos it added and brings back those it removed.
            listImage.subList(1, listImage.size()).clear();
            imageAdapter.notifyDataSetChanged();

            if (!TextUtils.isEmpty(avatar)) {

                // Backslashes are stripped before parsing, so an avatar stored as escaped JSON
                // still parses as a list.
                avatar = avatar.replace("\\", "");

                try {
                    Type type = new TypeToken<List<ImageCollection>>(){}.getType();

                    List<ImageCollection> collections = new Gson().fromJson(avatar, type);

                    if (collections != null) {
                        // Parsed images go after the "TYPE_ADD" tile.
                        listImage.addAll(collections);
                        imageAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    public void showAddFarmSuccess() {

        hideLoading();

        EventBus.getDefault().post(new AddFarmEvent());

        finish();

        showMessage(getString(R.string.txt_add_farm_success));
    }

    @Override
    public void showDeleteFarmSuccess() {

        hideLoading();

        showMessage(R.string.txt_delete_success);

        EventBus.getDefault().post(new DeleteFarmEvent());

        finish();
    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void deleteError(String error) {

    }

    @Override
    public void setUploadSucces(ImageCollection item) {

        processUploadImage();
    }

    @Override
    public void setUploadError(ImageCollection item) {
        hideLoading();
    }

    @Override
    public void showAddFarmError() {

        hideLoading();
    }

    @Override
    public void showUpdateFarmSuccess() {

        hideLoading();

        EventBus.getDefault().post(new AddFarmEvent());

        finish();

        showMessage(getString(R.string.txt_edit_farm_success));
    }

    /**
     * Copies the text fields into mCurrentFarm and returns whether the save may go on. A blank
     * name returns false and leaves the other fields copied.
     */
    private boolean genInfoFarm() {

        mCurrentFarm.setName(etFarmName.getText().toString().trim());

        mCurrentFarm.setDescription(etDescription.getText().toString().trim());

        mCurrentFarm.setLocation(etAddress.getText().toString().trim());

        mCurrentFarm.setOwnership(etPublished.getText().toString().trim());

        if (TextUtils.isEmpty(mCurrentFarm.getName())) {
            etFarmName.setError(getString(R.string.txt_warning_input_farm_name));

            etFarmName.requestFocus();

            return false;
        }

        try {
            // If the parse throws, false is returned after the message, and the name, description,
            // location and ownership stay updated.
            mCurrentFarm.setSurfaceValue(etSurface.getText().toString());

            return true;
        } catch (Exception e) {
            showMessage(R.string.txt_error_number_input_surface);
        }

        return false;
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Back and save share this handler, and each acts according to the current mode.
            case R.id.iv_back:

                // In EDIT, back cancels to VIEW_INFO and refills the fields from the farm as it
                // was before editing instead of closing.
                if (FarmScreenType.EDIT.getValue() == mode) {
                    // The mode changes first so the fields are disabled before they are refilled.
                    changeMode(FarmScreenType.VIEW_INFO.getValue());

                    if (mFarmBeforeEdit != null) {
                        mCurrentFarm = new Gson().fromJson(mFarmBeforeEdit, FarmModel.class);
                    }

                    showInfoFarm(mCurrentFarm);
                } else {
                    finish();
                }

                break;
            case R.id.tv_save:

                if (FarmScreenType.ADD_NEW.getValue() == mode) {

                    // A new model on each press means a failed earlier attempt leaves nothing
                    // behind in the farm's fields.
                    mCurrentFarm = new FarmModel();

                    if (genInfoFarm()) {

                        showLoading();

                        processUploadImage();
                    }
                } else if (FarmScreenType.EDIT.getValue() == mode) {

                    if (genInfoFarm()) {

                        showLoading();

                        processUploadImage();
                    }
                } else if (FarmScreenType.VIEW_INFO.getValue() == mode) {

                    // The snapshot is taken before the mode changes so back can restore the farm
                    // exactly as shown.
                    mFarmBeforeEdit = new Gson().toJson(mCurrentFarm);
                    changeMode(FarmScreenType.EDIT.getValue());
                }


                break;
        }
    }

    /**
     * Runs in two stages. First it finds one pending local photo, with status -1 and not yet on
     * the server, starts its upload and returns; setUploadSucces brings it back here. When none is
     * pending, photos with status 0 are treated as failed.
     */
    private void processUploadImage() {
        try {
            for (ImageCollection collection : listImage) {
                if (collection != null && collection.getStatus() == -1 && !"TYPE_ADD".equalsIgnoreCase(collection.getType()) && !collection.isServer()) {
                    presenter.uploadImage(collection);
                    // Only one upload is in flight at a time. Each upload must change the item's
                    // status or server flag, or the same item is picked again.
                    return;
                }
            }

            List<Integer> listError = new ArrayList<>();

            for (ImageCollection collection : listImage) {
                if (collection != null && collection.getStatus() == 0) {
                    listError.add(collection.getOrder());
                }
            }

            if (listError.size() > 0) {

                MaterialDialog.SingleButtonCallback callback = (dialog, which) -> {
                    // Retry: every failed photo is reset to pending and not on the server, and the
                    // scan restarts.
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
                };

                // Proceed: saves the farm anyway, and doUpload drops the photos that are not on
                // the server.
                MaterialDialog.SingleButtonCallback callback2 = (dialog, which) -> {
                    doUpload();
                    dialog.dismiss();
                };

                CommonUtils.showDialog(this, getString(R.string.txt_alert), getString(R.string.txt_error_upload_image),
                        callback, callback2);

                return;
            }

            doUpload();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void doUpload() {

        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        // Filtering works on a copy, so the grid keeps its tiles.
        List<ImageCollection> items = new ArrayList<>(listImage);

        // The "TYPE_ADD" tile keeps this list non-empty, so avatar is always reassigned here.
        if (items.size() > 0) {
            ListIterator<ImageCollection> iter = items.listIterator();

            while (iter.hasNext()) {
                ImageCollection collection = iter.next();

                if ((collection != null && "TYPE_ADD".equalsIgnoreCase(collection.getType())) ||
                        (collection != null && !collection.isServer())) {

                    iter.remove();
                }
            }

            String ImageCollection = "";
            if (items.size() != 0) {
                ImageCollection = gson.toJson(items);
            }

            mCurrentFarm.setAvatar(ImageCollection);
        }

        if (FarmScreenType.ADD_NEW.getValue() == mode) {
            presenter.addFarm(mCurrentFarm);
        } else {
            presenter.updateInformation(mCurrentFarm);
        }
    }

    private void showDialogCannotDeleteFarm() {

        MaterialDialog.SingleButtonCallback callback = (dialog, which) -> dialog.dismiss();

        CommonUtils.showDialog(this, getString(R.string.txt_alert),
                getString(R.string.txt_alert_permisison_delete_farm),
                callback, null);
    }

    private void showDeleteConfirm() {

        // With a null farm the dialog stays open and nothing is deleted.
        MaterialDialog.SingleButtonCallback callback = (dialog, which) -> {
            if (mCurrentFarm != null) {
                dialog.dismiss();

                presenter.deleteFarm(mCurrentFarm.getId());
            }
        };

        MaterialDialog.SingleButtonCallback callback2 = (dialog, which) -> {
            dialog.dismiss();
        };

        CommonUtils.showDialog(this, getString(R.string.txt_alert), getString(R.string.txt_alert_delete_farm), callback, callback2);
    }

    public void showImagePickerOptions() {
        // The camera needs CAMERA and WRITE_EXTERNAL_STORAGE; the gallery choice starts at once
        // with no check here.
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onCameraSelected() {
                Dexter.withActivity(FarmInformationActivity.this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // If any permission is refused, nothing happens and no message is
                                // shown.
                                if (report.areAllPermissionsGranted()) {
                                    launchCamera();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                           PermissionToken token) {

                                showPermissionRationale(token);
                            }
                        }).check();
            }

            @Override
            public void onGallerySelected() {
                launchGallery();
            }
        });
    }

    public void launchCamera() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;

            try {
                photoFile = FileUtils.createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoFile != null) {

                imageUri = Uri.fromFile(photoFile);
                // Continue only if the File was successfully created
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                // Reset the VM policy so the file:// URI can be handed to the camera app
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                // fromGallery is cleared only when the camera really starts. If there is no camera
                // app or the file fails, the flag keeps its old value.
                startActivityForResult(cameraIntent, REQUEST_IMAGE);

                fromGallery = false;
            }
        }
    }

    public void launchGallery() {
        Intent intent = new Intent(FarmInformationActivity.this, ImagePickerActivity.class);
        // The picker gets the same code back, so its result comes in as REQUEST_IMAGE.
        intent.putExtra("request_code", REQUEST_IMAGE);
        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        // Picked images are capped at 480 × 640.
        intent.putExtra("max_width", 480);
        intent.putExtra("max_height", 640);

        fromGallery = true;

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            try {
                Uri uri = imageUri;
                String imageUrl;

                if (fromGallery) {
                    if (intent != null) {
                        // The picker returns the chosen image under "path". Without a result
                        // intent, the camera file in imageUri is used instead.
                        uri = intent.getParcelableExtra("path");
                    }

                    imageUrl = FileUtils.getRealPathFromURI(this, uri);
                } else {
                    imageUrl = PathUtil.getPath(this, imageUri);
                }

                // A new photo starts as local and not on the server, so processUploadImage picks
                // it up on the next save.
                ImageCollection obj = new ImageCollection();

                obj.setUri(uri);
                obj.setDes("");
                obj.setCaption("");
                // Order is the grid position the photo gets, the value the grid's bind writes; a
                // delete rebinds the later tiles, so orders stay unique.
                obj.setOrder(listImage.size());
                obj.setType("");
                // Any failure while resolving the path is only logged, and no tile is added.
                obj.setServer(false);
                obj.setUrl(imageUrl);

                listImage.add(obj);

                imageAdapter.notifyItemInserted(listImage.size() - 1);
            } catch (Exception ex) {
                AppLogger.d(TAG, ex.getMessage());
            }


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // ADD_NEW shows no menu, since there is no farm to delete yet.
        if (FarmScreenType.ADD_NEW.getValue() == mode) {
            return true;
        }

        // Without delete permission there is no menu, so showDialogCannotDeleteFarm is reached
        // only if action_delete comes from elsewhere.
        if (canDeleteFarm) {
            getMenuInflater().inflate(R.menu.farm_add, menu);
        }

        return true;
    }

    private void setUpRecyclerViewImage() {

        // The "TYPE_ADD" tile goes in first, before the adapter is made, so it sits at index 0.
        ImageCollection collection = new ImageCollection();
        collection.setType("TYPE_ADD");

        listImage.add(collection);

        // Three columns, with 20 spacing in the decoration built for three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(layoutManager);

        SpacesGridItemDecoration decoration = new SpacesGridItemDecoration(3, 20, false);

        recyclerView.addItemDecoration(decoration);

        imageAdapter = new ImageCollectionAdapter(this, listImage);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setCallback(new ImageCollectionAdapter.IImageCollectionCallback() {
            @Override
            public void onItemClick(int position, ImageCollection collection) {

                // Only the add tile reacts to a tap; taps on photos do nothing here.
                if (collection != null && collection.getType().equalsIgnoreCase("TYPE_ADD")) {

                    // Eleven items means the add tile plus ten photos, so an eleventh photo is
                    // refused.
                    if (listImage != null && listImage.size() == 11) {
                        Toast.makeText(FarmInformationActivity.this, getString(R.string.txt_warning_post_10_pic), Toast.LENGTH_SHORT).show();
                    } else {
                        showImagePickerOptions();
                    }
                }
            }

            @Override
            public void onDeleteClick(int position, ImageCollection collection) {
                collection.setUrl("");

                // Removing by object rather than index keeps the list right even if the position
                // is stale.
                listImage.remove(collection);

                imageAdapter.notifyItemRemoved(position);
                // The tiles after it are rebound, so their order follows their new position.
                imageAdapter.notifyItemRangeChanged(position, listImage.size() - position);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only action_delete is handled here; other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_delete:

                if (canDeleteFarm) {
                    showDeleteConfirm();
                } else {
                    showDialogCannotDeleteFarm();
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
