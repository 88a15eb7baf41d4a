/*
 * Shows one pest record for viewing, adding or editing, with its name, pest type, crop, active
 * substances, description and a grid of images. The int mode taken from the intent decides the
 * toolbar title, back icon, save-button text and whether inputs are enabled, and back in EDIT mode
 * drops to VIEW_INFO and refills the form from mCurrentPests. The presenter loads the two dropdown
 * lists, and in view mode the crop-list callback (success or error) then asks it for the pest
 * detail, which arrives in setupView. Saving copies the form into mCurrentPests, uploads local
 * images one at a time (each success re-enters processUploadImage), then serialises the images
 * held on the server and calls add or update. Success posts a DeletePestsEvent and finishes the
 * screen.
 */
package milaza.hosco.com.milaza.ui.pest.pestdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import java.util.Iterator;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.customview.SpacesGridItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.DeletePestsEvent;
import milaza.hosco.com.milaza.model.PestTypeModel;
import milaza.hosco.com.milaza.model.Pests;
import milaza.hosco.com.milaza.model.TypeModel;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.camera.ImagePickerActivity;
import milaza.hosco.com.milaza.ui.pest.pestdetail.adapter.PestsImageCollectionAdapter;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.FarmScreenType;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.FileUtils;
import milaza.hosco.com.milaza.utils.PathUtil;

import org.greenrobot.eventbus.EventBus;

public class PestsDetailActivity extends BaseActivity implements PestDetailView {

  private static final String TAG = "FarmInformationActivity: ";
  /**
   * One request code serves both camera and gallery; onActivityResult tells them apart through
   * fromGallery.
   */
  private static final int REQUEST_IMAGE = 1;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_save)
  TextView tvSave;
  @BindView(R.id.et_pests_name)
  EditText etPestsName;
  @BindView(R.id.spinnerPestType)
  Spinner spnPestType;
  @BindView(R.id.spinner)
  Spinner spnStatus;
  @BindView(R.id.et_thuoc_huongxly)
  EditText etThuocHuongxly;
  @BindView(R.id.et_description)
  EditText etDescription;

  private PestsDetailPresenter presenter;
  private List<PestTypeModel> listPestType = new ArrayList<>();
  private List<TypeModel> listTaskType = new ArrayList<>();
  /**
   * Shared with the image adapter; index 0 is the "TYPE_ADD" placeholder added in
   * setUpRecyclerViewImage, and picked or parsed images follow it.
   */
  private List<ImageCollection> listImage = new ArrayList<>();

  private ArrayAdapter<PestTypeModel> adapterPestType;
  private ArrayAdapter<TypeModel> adapterTaskType;
  private PestsImageCollectionAdapter imageAdapter;
  private PestTypeModel mCurrentPestType;
  private TypeModel mCurrentTaskType;
  private String imageData = "";
  private Pests mCurrentPests;
  /**
   * Stays VIEW_INFO unless the intent carries a readable "mode" extra.
   */
  private int mode = FarmScreenType.VIEW_INFO.getValue();
  /**
   * Both permission flags are read once in init and gate the Edit button and the delete menu.
   */
  private boolean canDeletePests = false;
  private boolean canEditPests = false;
  /**
   * Target file of the camera capture, saved in onSaveInstanceState so a recreated activity can
   * still find the captured file in onActivityResult.
   */
  private Uri imageUri;
  /**
   * True when the pending REQUEST_IMAGE result comes from ImagePickerActivity rather than the
   * camera.
   */
  private boolean fromGallery = false;

  @Override
  protected int getContentResource() {
    return R.layout.activity_pests_detail_layout;
  }

  @Override
  protected void init(@Nullable Bundle savedInstanceState) {
    // Restores the pending capture state written by onSaveInstanceState.
    if (savedInstanceState != null) {
      imageUri = savedInstanceState.getParcelable("image_uri");
      fromGallery = savedInstanceState.getBoolean("from_gallery");
    }

    presenter = new PestsDetailPresenter(
        this,
        ApiServiceV4Respository.getInstance(),
        ApiServiceV2Respository.getInstance(),
        new DataManager(new SharedPrefsHelper(this)),
        new CompositeDisposable()
    );

    presenter.onAttach(this);
    // Any exception, including a missing action bar, is ignored so the rest of setup still runs.
    try {
      ActionBar action = getSupportActionBar();
      action.setDisplayHomeAsUpEnabled(false);
      action.setHomeButtonEnabled(false);
      action.setDisplayShowHomeEnabled(true);
    } catch (Exception e) {
    }

    canDeletePests = CommonUtils.checkPermission("crop.crop.delete");
    canEditPests = CommonUtils.checkPermission("crop.crop.update");

    // Must run before changeMode so imageAdapter exists and receives the mode, and so the
    // placeholder sits at index 0.
    setUpRecyclerViewImage();
    Intent intent = getIntent();
    if (intent != null) {
      try {
        // A null extras bundle or an absent "mode" throws here and is swallowed, keeping
        // VIEW_INFO.
        mode = (int) intent.getExtras().get("mode");
      } catch (Exception e) {
      }
      changeMode(mode);
    }

    // With no "DATA" extra, mCurrentPests stays null and updateListTypeTree never asks for the
    // detail, so the form stays empty.
    if (FarmScreenType.VIEW_INFO.getValue() == mode) {
      try {
        mCurrentPests = (Pests) intent.getExtras().get("DATA");
        changeViewEdit(false);
      } catch (Exception e) {
        AppLogger.d(TAG, e.getMessage());
      }
    }

    // Adapters are created before the presenter requests so the list callbacks find them non-null.
    setUpDropDownListPestType();
    setUpDropDownList();

    // Results come back through updateListPestType and updateListTypeTree, or their error
    // callbacks.
    presenter.getPestType();
    presenter.getListTypeTree();

    // hideKey keeps the soft keyboard closed when the screen opens.
    hideKey();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("image_uri", imageUri);
    outState.putBoolean("from_gallery", fromGallery);
  }

  /**
   * The adapter is backed by listPestType, so refilling that list and notifying updates the
   * spinner; the listener keeps mCurrentPestType in step for genInfoFarm.
   */
  private void setUpDropDownListPestType() {
    adapterPestType = new ArrayAdapter<>(this, R.layout.item_dropdown_onoff, listPestType);
    adapterPestType.setDropDownViewResource(R.layout.item_dropdown_onoff);
    spnPestType.setAdapter(adapterPestType);
    spnPestType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mCurrentPestType = (PestTypeModel) spnPestType.getSelectedItem();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * Despite its field name, spnStatus lists TypeModel entries whose id and name are stored as the
   * pest's crop in genInfoFarm and matched against getCropId in showInfoFarm.
   */
  private void setUpDropDownList() {
    adapterTaskType = new ArrayAdapter<>(this, R.layout.item_dropdown_onoff, listTaskType);
    adapterTaskType.setDropDownViewResource(R.layout.item_dropdown_onoff);
    spnStatus.setAdapter(adapterTaskType);
    spnStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mCurrentTaskType = (TypeModel) spnStatus.getSelectedItem();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  private void changeMode(int mode) {
    // For the three known modes, changeTitleToolbar and changeTitleSaveButton set this visibility
    // again; VIEW_INFO shows Edit only with canEditPests (changeTitleSaveButton).
    tvSave.setVisibility(canEditPests ? View.VISIBLE : View.GONE);
    // Stored before the helpers run so later clicks in onViewClicked, doUpload and
    // onCreateOptionsMenu see the new mode.
    this.mode = mode;
    changeTitleToolbar(mode);
    chanegeButtonBack(mode);
    changeTitleSaveButton(mode);
    if (FarmScreenType.VIEW_INFO.getValue() == mode) {
      changeViewEdit(false);
    } else {
      changeViewEdit(true);
    }
    // The image adapter is told the mode and redrawn so its tiles follow the same view/edit state
    // as the inputs.
    if (imageAdapter != null) {
      imageAdapter.setMode(mode);
      imageAdapter.notifyDataSetChanged();
    }
  }

  /**
   * EDIT changes only the label; its visibility is left as changeTitleToolbar set it.
   */
  private void changeTitleSaveButton(int mode) {
    if (mode == FarmScreenType.VIEW_INFO.getValue()) {
      tvSave.setVisibility(canEditPests ? View.VISIBLE : View.GONE);
      tvSave.setText(R.string.txt_edit);
    } else if (mode == FarmScreenType.ADD_NEW.getValue()) {
      tvSave.setVisibility(View.VISIBLE);
      tvSave.setText(R.string.txt_save);
    } else if (mode == FarmScreenType.EDIT.getValue()) {
      tvSave.setText(R.string.txt_update);
    }
  }

  /**
   * Arrow in view mode, close icon in add and edit, matching onViewClicked where back leaves the
   * screen except in EDIT, where it returns to view.
   */
  private void chanegeButtonBack(int mode) {
    if (mode == FarmScreenType.VIEW_INFO.getValue()) {
      ivBack.setImageResource(R.drawable.ic_back_white);
    } else if (mode == FarmScreenType.ADD_NEW.getValue()) {
      ivBack.setImageResource(R.drawable.ic_close_white_24dp);
    } else if (mode == FarmScreenType.EDIT.getValue()) {
      ivBack.setImageResource(R.drawable.ic_close_white_24dp);
    }
  }

  private void changeTitleToolbar(int mode) {
    if (mode == FarmScreenType.VIEW_INFO.getValue()) {
      setToolbarTitle(getString(R.string.title_pests_info));
      tvSave.setVisibility(View.GONE);
    } else if (mode == FarmScreenType.ADD_NEW.getValue()) {
      setToolbarTitle(getString(R.string.title_pest_add));
      tvSave.setVisibility(View.VISIBLE);
    } else if (mode == FarmScreenType.EDIT.getValue()) {
      setToolbarTitle(getString(R.string.title_pest_edit));
      tvSave.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setTextEdit(boolean isEdit) {

  }

  @Override
  public void changeViewEdit(boolean isEdit) {
    etPestsName.setEnabled(isEdit);
    spnPestType.setEnabled(isEdit);
    spnStatus.setEnabled(isEdit);
    etThuocHuongxly.setEnabled(isEdit);
    etDescription.setEnabled(isEdit);
  }

  @Override
  public void setupView(Pests detail) {
    this.mCurrentPests = detail;
    showInfoFarm(mCurrentPests);
  }

  @Override
  public void showErrorScreen() {

  }

  /**
   * Spinner selection is found by id; if a list is still empty the loop finds nothing, and
   * updateListPestType re-selects the pest type once that list arrives.
   */
  private void showInfoFarm(Pests pests) {
    if (pests == null) return;
    etPestsName.setText(pests.getName());
    int index = (int) pests.getTypeId();
    for (int i = 0; i < listPestType.size(); i++) {
      if (listPestType.get(i).getId() == index) {
        mCurrentPestType = listPestType.get(i);
        spnPestType.setSelection(i);
        break;
      }
    }
    // The crop id selects the matching entry in spnStatus the same way, through an int cast.
    index = (int) pests.getCropId();
    for (int i = 0; i < listTaskType.size(); i++) {
      if (listTaskType.get(i).getId() == index) {
        mCurrentTaskType = listTaskType.get(i);
        spnStatus.setSelection(i);
        break;
      }
    }
    // The description is parsed as HTML, so markup is dropped and only the text is shown.
    etDescription.setText(Html.fromHtml(pests.getDescription()));
    etThuocHuongxly.setText(String.valueOf(pests.getActiveSubstances()));

    // Only the placeholder at index 0 stays, so refilling (e.g. when an edit is cancelled) shows
    // the pest's stored images once, without the ones picked or removed in the edit.
    listImage.subList(1, listImage.size()).clear();
    imageAdapter.notifyDataSetChanged();
    // Backslashes are stripped so escaped JSON parses, e.g. [{\"url\":\"x\"}] becomes
    // [{"url":"x"}].
    String send = pests.getImages();
    if (!TextUtils.isEmpty(send)) {
      send = send.replace("\\", "");
      try {
        Type listType = new TypeToken<List<ImageCollection>>() {
        }.getType();
        List<ImageCollection> data = new Gson().fromJson(send, listType);
        if (data != null) {
          // Parsed images go after the placeholder.
          listImage.addAll(data);
          imageAdapter.notifyDataSetChanged();
        }
      } catch (Exception e) {
        // A parse failure is only printed; the grid then keeps just the placeholder.
        e.printStackTrace();
      }
    }
  }

  @Override
  public void showAddFarmSuccess() {
    // Posting the event before finish lets the pest list reload; the message is still shown after
    // finish.
    hideLoading();
    EventBus.getDefault().post(new DeletePestsEvent());
    finish();
    showMessage(getString(R.string.txt_add_pest_success));
  }

  @Override
  public void showDeleteFarmSuccess() {
    hideLoading();
    showMessage(R.string.txt_delete_success);
    EventBus.getDefault().post(new DeletePestsEvent());
    finish();
  }

  @Override
  public void setUploadSucces(ImageCollection collection) {
    processUploadImage();
  }

  @Override
  public void setUploadError(ImageCollection collection) {
    hideLoading();
  }

  @Override
  public void showAddFarmError() {
    hideLoading();
  }

  @Override
  public void showUpdateFarmSuccess() {
    hideLoading();
    // The pest list reloads on this event.
    EventBus.getDefault().post(new DeletePestsEvent());
    finish();
    showMessage(getString(R.string.txt_edit_farm_success));
  }

  @Override
  public void deleteSuccess() {

  }

  @Override
  public void deleteError(String message) {

  }

  @Override
  public void updateListTypeTree(List<TypeModel> list) {
    if ((FarmScreenType.VIEW_INFO.getValue() == mode) && mCurrentPests != null) {
      presenter.loadData(mCurrentPests);
    }
    if (list != null) {
      listTaskType.clear();
      listTaskType.addAll(list);
      adapterTaskType.notifyDataSetChanged();
    }
  }

  @Override
  public void getListTypeError() {
    if ((FarmScreenType.VIEW_INFO.getValue() == mode) && mCurrentPests != null) {
      presenter.loadData(mCurrentPests);
    }
  }

  @Override
  public void updateListPestType(List<PestTypeModel> list) {
    if (list != null) {
      listPestType.clear();
      listPestType.addAll(list);
      adapterPestType.notifyDataSetChanged();
      if (mCurrentPests != null) {
        for (int i = 0; i < listPestType.size(); i++) {
          if (listPestType.get(i).getId() == (int) mCurrentPests.getTypeId()) {
            mCurrentPestType = listPestType.get(i);
            spnPestType.setSelection(i);
            break;
          }
        }
      }
    }
  }

  @Override
  public void getPestTypeError() {

  }

  /**
   * Copies the inputs into mCurrentPests and returns false at the first missing value in the order
   * name, description, active substances, focusing that field with an error; a missing pest type
   * returns false with no message.
   */
  private boolean genInfoFarm() {
    mCurrentPests.setName(etPestsName.getText().toString().trim());
    mCurrentPests.setActiveSubstances(etThuocHuongxly.getText().toString().trim());
    mCurrentPests.setDescription(etDescription.getText().toString().trim());
    if (TextUtils.isEmpty(mCurrentPests.getName())) {
      etPestsName.setError(getString(R.string.txt_warning_input_pests_name));
      etPestsName.requestFocus();
      return false;
    }
    if(TextUtils.isEmpty(mCurrentPests.getDescription())) {
      etDescription.setError(getString(R.string.txt_warning_input_pests_description));
      etDescription.requestFocus();
      return false;
    }
    if (TextUtils.isEmpty(mCurrentPests.getActiveSubstances())) {
      etThuocHuongxly.setError(getString(R.string.txt_warning_input_pests_insecticide));
      etThuocHuongxly.requestFocus();
      return false;
    }

    mCurrentPests.setDescription(etDescription.getText().toString().trim());
    if (mCurrentPestType == null) {
      return false;
    }
    mCurrentPests.setType(mCurrentPestType.getName());
    mCurrentPests.setTypeId(mCurrentPestType.getId());
    mCurrentPests.setCropId(mCurrentTaskType.getId());
    mCurrentPests.setCrop(mCurrentTaskType.getName());
    mCurrentPests.setActiveSubstances(etThuocHuongxly.getText().toString());
    return true;
  }

  @OnClick({R.id.iv_back, R.id.tv_save})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        if (FarmScreenType.EDIT.getValue() == mode) {
          changeMode(FarmScreenType.VIEW_INFO.getValue());
          showInfoFarm(mCurrentPests);
        } else {
          finish();
        }
        break;
      case R.id.tv_save:
        if (FarmScreenType.ADD_NEW.getValue() == mode) {
          // Each save in add mode starts from a fresh Pests, so values from an earlier failed
          // attempt are not kept.
          mCurrentPests = new Pests();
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
          // Only switches the form to editing; nothing is sent until the next press.
          changeMode(FarmScreenType.EDIT.getValue());
        }
        break;
    }
  }

  /**
   * Phase one uploads the first image with status -1 that is neither the placeholder nor on the
   * server, then returns; e.g. with [add, A, B] pending, calls go A, then B on A's success, then
   * phase two. Phase two gathers orders of images with status 0 and asks the user before saving.
   */
  private void processUploadImage() {
    try {
      // Upload pending local images one at a time; each success calls back into this method
      for (ImageCollection item : listImage) {
        if (item != null && item.getStatus() == -1 && !"TYPE_ADD".equalsIgnoreCase(item.getType()) && !item.isServer()) {
          presenter.uploadImage(item);
          return;
        }
      }
      List<Integer> pos = new ArrayList<>();
      for (ImageCollection item : listImage) {
        if (item != null && item.getStatus() == 0) {
          pos.add(item.getOrder());
        }
      }
      if (pos.size() > 0) {
        // The first callback marks those images pending again (status -1, not on server) and
        // restarts the uploads; the second saves without them.
        CommonUtils.showDialog(PestsDetailActivity.this, getString(R.string.txt_alert), getString(R.string.txt_error_upload_image),
            (dialog, which) -> {
              for (int i = 0; i < pos.size(); i++) {
                int index = pos.get(i);
                for (int j = 0; j < listImage.size(); j++) {
                  if (listImage.get(j).getOrder() == index) {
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
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void doUpload() {
    // Only fields marked with Gson's @Expose are written into the JSON sent as the image list.
    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    // Filtering a copy leaves listImage, and so the grid, unchanged if the save fails.
    List<ImageCollection> tmpImage = new ArrayList<>(listImage);
    if (tmpImage.size() > 0) {
      for (Iterator<ImageCollection> iterator = tmpImage.listIterator(); iterator.hasNext(); ) {
        ImageCollection imageCollection = iterator.next();
        // && binds tighter than ||, so an item is dropped when it is the placeholder or is not on
        // the server.
        if (imageCollection != null && "TYPE_ADD".equalsIgnoreCase(imageCollection.getType())
            || imageCollection != null && !imageCollection.isServer()) {
          iterator.remove();
        }
      }
      // With nothing left, an empty string is sent instead of "[]".
      String send = tmpImage.size() == 0 ? "" : gson.toJson(tmpImage);
      mCurrentPests.setImages(send);
    }
    // Any mode other than ADD_NEW goes to update, which in practice means EDIT.
    if (FarmScreenType.ADD_NEW.getValue() == mode) {
      presenter.addPests(mCurrentPests);
    } else {
      presenter.updateInformation(mCurrentPests);
    }
  }

  /**
   * Shown when the delete menu item is chosen without the delete permission.
   */
  private void showDialogCannotDeleteFarm() {
    MaterialDialog.SingleButtonCallback oke = (dialog, which) -> {
      dialog.dismiss();
    };
    CommonUtils.showDialog(PestsDetailActivity.this, getString(R.string.txt_alert),
        getString(R.string.txt_alert_permisison_delete_farm), oke, null);
  }

  /**
   * Confirming deletes by the pest's id; the result comes back through showDeleteFarmSuccess.
   */
  private void showDeleteConfirm() {
    MaterialDialog.SingleButtonCallback oke = (dialog, which) -> {
      if (mCurrentPests != null) {
        dialog.dismiss();
        presenter.deletePests(mCurrentPests.getId());
      }
    };
    MaterialDialog.SingleButtonCallback cancel = (dialog, which) -> {
      dialog.dismiss();
    };
    CommonUtils.showDialog(PestsDetailActivity.this, getString(R.string.txt_alert),
        getString(R.string.txt_alert_delete_pests), oke, cancel);
  }

  /**
   * The camera path requires CAMERA and WRITE_EXTERNAL_STORAGE; if any is denied nothing happens,
   * while the gallery path asks for nothing here.
   */
  public void showImagePickerOptions() {
    ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
      @Override
      public void onCameraSelected() {
        Dexter.withActivity(PestsDetailActivity.this)
            .withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(new MultiplePermissionsListener() {
              @Override
              public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                  launchCamera();
                }
              }

              @Override
              public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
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

  /**
   * Does nothing when no app handles ACTION_IMAGE_CAPTURE or the file cannot be created.
   */
  public void launchCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (intent.resolveActivity(getPackageManager()) != null) {
      try {
        File file = FileUtils.createImageFile();
        if (file != null) {
          imageUri = Uri.fromFile(file);
          intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
          StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
          StrictMode.setVmPolicy(builder.build());
          startActivityForResult(intent, REQUEST_IMAGE);
          fromGallery = false;
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * ImagePickerActivity is asked to scale the chosen bitmap to at most 480 by 640 and returns its
   * URI in the "path" extra.
   */
  public void launchGallery() {
    Intent intent = new Intent(this, ImagePickerActivity.class);
    intent.putExtra("request_code", 1);
    intent.putExtra("set_bitmap_max_width_height", true)
        .putExtra("max_width", 480)
        .putExtra("max_height", 640);
    fromGallery = true;
    startActivityForResult(intent, REQUEST_IMAGE);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, @Nullable Intent data) {
    if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
      try {
        Uri uri = imageUri;
        String path;
        if (fromGallery) {
          if (data != null) uri = data.getParcelableExtra("path");
          path = FileUtils.getRealPathFromURI(PestsDetailActivity.this, uri);
        } else {
          path = PathUtil.getPath(PestsDetailActivity.this, uri);
        }
        ImageCollection collection = new ImageCollection();
        collection.setUri(uri);
        collection.setDes("");
        collection.setCaption("");
        // Order equals the number of images before this one, since index 0 is the placeholder;
        // e.g. [add, A] gives order 1 to the new image at index 2.
        collection.setOrder(listImage.size() - 1);
        collection.setType("");
        collection.setServer(false);
        collection.setUrl(path);
        listImage.add(collection);
        imageAdapter.notifyItemInserted(listImage.size() - 1);
      } catch (Exception e) {
        AppLogger.d(TAG, e.getMessage());
      }
    }
  }

  @Override
  public void lockScreen(boolean isLock) {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (FarmScreenType.ADD_NEW.getValue() == mode) {
      return true;
    }
    if (canDeletePests)
      getMenuInflater().inflate(R.menu.farm_add, menu);
    return true;
  }

  /**
   * Adds the placeholder first so it holds index 0, then shows the list in a three-column grid
   * with 20 spacing.
   */
  private void setUpRecyclerViewImage() {
    ImageCollection collection = new ImageCollection();
    collection.setType("TYPE_ADD");
    listImage.add(collection);

    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new SpacesGridItemDecoration(3, 20, false));
    imageAdapter = new PestsImageCollectionAdapter(PestsDetailActivity.this, listImage);
    recyclerView.setAdapter(imageAdapter);
    imageAdapter.setCallback(new PestsImageCollectionAdapter.IImageCollectionCallback() {
      @Override
      public void onItemClick(int position, ImageCollection collection) {
        // Only the placeholder tile opens the picker; taps on image tiles do nothing here.
        if (collection != null && collection.getType().equalsIgnoreCase("TYPE_ADD")) {
          // 10 pictures plus the "add" placeholder item
          if (listImage != null && listImage.size() == 11) {
            Toast.makeText(PestsDetailActivity.this, getString(R.string.txt_warning_post_10_pic), Toast.LENGTH_SHORT).show();
            return;
          }
          showImagePickerOptions();
        }
      }

      @Override
      public void onDeleteClick(int position, ImageCollection collection) {
        collection.setUrl("");
        listImage.remove(collection);
        imageAdapter.notifyItemRemoved(position);
        // The shifted tiles are rebound, so the adapter rewrites their order to the new position
        // and no two images share an order.
        imageAdapter.notifyItemRangeChanged(position, listImage.size() - position);
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_delete) {
      if (canDeletePests) {
        showDeleteConfirm();
      } else {
        showDialogCannotDeleteFarm();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void loadImageProfile(String url) {

  }

  public void hideKey() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }
}
