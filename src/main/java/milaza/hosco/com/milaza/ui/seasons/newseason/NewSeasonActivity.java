/*
 * Lets a user create a season, or view an existing one read-only when the "type" extra is
 * "type_detail" and a season id is given. Lookup lists for status, plants, templates, producers
 * and suppliers come back through the NewSeasonView callbacks and fill spinners, read-only labels
 * or a multi-select dialog. Picked photos join a grid behind a fixed "add" tile. On the add
 * action, validate fills a NewSeasonRequest and starts an upload chain: photos go up one at a
 * time, each success callback starting the next, and when none are pending doUpload attaches the
 * uploaded photos and asks the presenter to add the season.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.app.Const;
import milaza.hosco.com.milaza.customview.SpacesGridItemDecoration;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.camera.ImagePickerActivity;
import milaza.hosco.com.milaza.ui.onoffcontrol.adapter.SpinnerAdapterGateway;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GatewayResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.adapter.AdapterProducer;
import milaza.hosco.com.milaza.ui.seasons.newseason.adapter.AdapterProducerDialog;
import milaza.hosco.com.milaza.ui.seasons.newseason.adapter.SpinnerAdapterFocombobox;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.DetailSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.FocomboboxResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.NewSeasonRequest;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.NewSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.StatusSeasonResponse;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.adapter.ImageCollectionAdapter;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.FileUtils;
import milaza.hosco.com.milaza.utils.PathUtil;

public class NewSeasonActivity extends BaseActivity<NewSeasonPresenter> implements NewSeasonView, View.OnClickListener {

    private static final String TAG = "NewSeasonActivity: ";
    /**
     * One request code serves both camera and gallery; fromGallery tells onActivityResult which of
     * the two produced the result.
     */
    private static final int REQUEST_IMAGE = 1;
    @BindView(R.id.ed_season_description2)
    EditText edSeasonDescription2;
    @BindView(R.id.spn_season_form)
    Spinner spnSeasonForm;
    @BindView(R.id.spn_season_choose_plan)
    Spinner spnSeasonChoosePlan;
    @BindView(R.id.ed_season_name)
    EditText edSeasonName;
    @BindView(R.id.ed_season_start_date)
    EditText edSeasonStartDate;
    @BindView(R.id.ed_season_end_date)
    EditText edSeasonEndDate;
    @BindView(R.id.tv_choose_season_producer)
    TextView tvChooseSeasonProducer;
    @BindView(R.id.tv_choose_season_supplier)
    TextView tvChooseSeasonSupplier;
    @BindView(R.id.rcv_season_supplier)
    RecyclerView rcvSeasonSupplier;
    @BindView(R.id.ed_season_description1)
    EditText edSeasonDescription1;
    @BindView(R.id.til_season_description2)
    TextInputLayout tilSeasonDescription2;
    @BindView(R.id.til_season_description1)
    TextInputLayout tilSeasonDescription1;
    @BindView(R.id.til_season_end_date)
    TextInputLayout tilSeasonEndDate;
    @BindView(R.id.til_season_start_date)
    TextInputLayout tilSeasonStartDate;
    @BindView(R.id.til_season_name)
    TextInputLayout tilSeasonName;
    @BindView(R.id.rcv_season_producer)
    RecyclerView rcvSeasonProducer;
    @BindView(R.id.til_season_detail)
    TextInputLayout tilSeasonDetail;
    @BindView(R.id.ed_season_detail)
    EditText edSeasonDetail;
    @BindView(R.id.spn_season_status)
    Spinner spnSeasonStatus;
    @BindView(R.id.rcv_image_new_season)
    RecyclerView rcvImageNewSeason;
    @BindView(R.id.til_season_warning_info)
    TextInputLayout tilSeasonWarningInfo;
    @BindView(R.id.ed_season_warning_info)
    EditText edSeasonWarningInfo;
    @BindView(R.id.til_season_promotion_info)
    TextInputLayout tilSeasonPromotionInfo;
    @BindView(R.id.ed_season_promotion_info)
    EditText edSeasonPromotionInfo;
    @BindView(R.id.tv_no_data_new_season)
    TextView tvNoDataNewSeason;
    @BindView(R.id.tv_tree_info_season)
    TextView tvTreeInfoSeason;
    @BindView(R.id.tv_status_info_season)
    TextView tvStatusInfoSeason;
    @BindView(R.id.tv_form_info_season)
    TextView tvFormInfoSeason;
    @BindView(R.id.view_all_new_season)
    ScrollView viewAllNewSeason;

    /**
     * Kept so detail mode can turn the season's template and crop ids into names, whichever of the
     * lookup and the season arrives first.
     */
    private List<FocomboboxResponse> listTemplate;
    private List<FocomboboxResponse> listPlant;
    /**
     * Null until showInfoSeason runs; the lookup callbacks check it to decide whether they can
     * resolve labels yet.
     */
    private DetailSeasonResponse mDetailSeasonResponse;
    /**
     * Read from the "type" extra; "type_detail", compared ignoring case, makes the screen
     * read-only, and any other value means create.
     */
    public String mMode = "";
    /**
     * Read from the "DATA" extra, and only in detail mode.
     */
    public String mIDSeason = "";

    private SpinnerAdapterFocombobox adapterCombobox;

    private SpinnerAdapterGateway adapterComboboxStatus;
    /**
     * Made anew on each add tap and filled by validate, then by doUpload with images; the upload
     * callbacks reach doUpload later, so this instance must stay in place until the chain ends.
     */
    private NewSeasonRequest newSeasonRequest;
    private List<StatusSeasonResponse> listStatus;
    /**
     * Spinner values captured by getDataSpinner; each is empty when its spinner has no selection.
     */
    private String mTemplate = "";
    private String mPlants = "";
    private String mStatus = "";
    private String mStartDate = "";
    private String mEndDate = "";
    private String mName = "";
    private String mDescription1 = "";
    private String mDescription2 = "";
    private String mDetail = "";
    private String mWarningInfo = "";
    private String mPromotionInfo = "";

    /**
     * The dialog is rebuilt on each showDialogTags call, and its OK and Cancel handlers dismiss
     * the instance held here.
     */
    AlertDialog.Builder builder;
    AlertDialog dialogTag;
    private EditText edDataFillterTagDialogQa;
    private ImageView imgSearchTagDialogQa;
    private RecyclerView rcvListTagDialogQa;
    private TextView tvTitleTagDialogQa;
    private TextView tcCancelDialogTag;
    private TextView tvOkTagQa;


    /**
     * Saved across recreation along with imageUri, so a picker result delivered to a recreated
     * activity is still read from the right source.
     */
    private boolean fromGallery = false;
    /**
     * True while the dialog shows its filter field instead of its title.
     */
    private boolean typeSearch = false;
    /**
     * True when the dialog is for producers, false for suppliers; the chooser taps set it before
     * showDialogTags runs.
     */
    private boolean showType = false;
    private AdapterProducerDialog mProducerDialogAdapter;
    private AdapterProducer mProducerAdapter;
    /**
     * Three lists per kind: the plain list holds the confirmed picks shown as chips, list 1 is
     * what the dialog shows and carries the check flags, and list 2 is a copy validate uses to map
     * selected indices to ids. In create mode lists 1 and 2 are filled from the same response, so
     * index i in each, and in the select arrays, refers to the same entry.
     */
    private List<FocomboboxResponse> mProducerList;
    private List<FocomboboxResponse> mSupplierList;
    private List<FocomboboxResponse> mProducerList1;
    private List<FocomboboxResponse> mSupplierList1;
    private List<FocomboboxResponse> mProducerList2;
    private List<FocomboboxResponse> mSupplierList2;
    /**
     * Ids gathered by validate from the select arrays.
     */
    private List<Integer> mProducer;
    private List<Integer> mSupplier;
    /**
     * False until the first list arrives or the user taps the chooser; a list arriving while it is
     * already true opens the dialog at once.
     */
    private boolean showProducer = false;
    private boolean showSupplier = false;
    private AdapterProducerDialog mSupplierDialogAdapter;
    private AdapterProducer mSupplierAdapter;
    /**
     * Confirmed check state per loaded entry. Null means no list has arrived yet; once set, it
     * makes the data callbacks ignore any later list.
     */
    private boolean[] selectProducer;
    private boolean[] selectSupplier;
    private ImageCollectionAdapter imageAdapter;
    /**
     * Grid contents: first the "add" tile, then picked or loaded images. The adapter is built on
     * this same list, so each change here is followed by a notify call.
     */
    private List<ImageCollection> listImage = new ArrayList<>();
    /**
     * Target file of the current camera capture, read back in onActivityResult.
     */
    private Uri imageUri;

    /**
     * Restores the pending capture state, builds and attaches the presenter, then picks the mode.
     * Status, plants and templates are requested in both modes; producers and suppliers are
     * fetched up front only in create mode, since detail mode takes them from the season itself.
     * initRecyclerViewDialog creates the lists that the producer and supplier callbacks fill, and
     * it runs after those requests are sent.
     */
    @Override
    protected void init(@Nullable Bundle bundle) {
        if (bundle != null) {
            imageUri = bundle.getParcelable("image_uri");
            fromGallery = bundle.getBoolean("from_gallery");
        }
        mPresenter = new NewSeasonPresenter(this,
                ApiServiceV2Respository.getInstance(),
                ApiServiceV3Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(this)),
                new CompositeDisposable());
        mPresenter.onAttach(this);
        Intent iGetInfo = getIntent();
        if (iGetInfo != null) {
            mMode = iGetInfo.getStringExtra("type");
            initDataInfo();
            if (mMode.equalsIgnoreCase("type_detail")) {
                mIDSeason = iGetInfo.getStringExtra("DATA");
                setToolbarTitle(getResources().getString(R.string.txt_label_info_season));
                // With a null id neither the load nor the read-only setup runs.
                if (mIDSeason != null) {
                    mPresenter.getInfoSeason(mIDSeason);
                    initInfo();
                }
            } else {
                setToolbarTitle(getResources().getString(R.string.txt_menu_new_season));
                mPresenter.getDataProducer();
                mPresenter.getDataSupplier();
            }
        }
        initRecyclerViewDialog();
        edSeasonStartDate.setOnClickListener(this::onClick);
        edSeasonEndDate.setOnClickListener(this::onClick);
        tvChooseSeasonProducer.setOnClickListener(this::onClick);
        tvChooseSeasonSupplier.setOnClickListener(this::onClick);
        setUpRecyclerViewImage();
        // Mode 2 is set here for the form; showInfoSeason switches the image adapter to mode 0 for
        // a loaded season.
        changeMode(2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_uri", imageUri);
        outState.putBoolean("from_gallery", fromGallery);
    }

    /**
     * The lists start empty, so if the season arrives before the lookup data, showInfoSeason finds
     * empty lists rather than null.
     */
    private void initDataInfo() {
        listPlant = new ArrayList<>();
        listTemplate = new ArrayList<>();
        listStatus = new ArrayList<>();
        mPresenter.getDataStatus();
        mPresenter.getDataPlants();
        mPresenter.getDataTemplates();
    }

    /**
     * Both chip rows scroll horizontally. The dialog adapters are created here but are attached
     * only when showDialogTags opens.
     */
    private void initRecyclerViewDialog() {
        mProducerList1 = new ArrayList<>();
        mProducerList = new ArrayList<>();
        mProducerList2 = new ArrayList<>();
        mProducerDialogAdapter = new AdapterProducerDialog();
        mProducerAdapter = new AdapterProducer();
        rcvSeasonProducer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvSeasonProducer.setAdapter(mProducerAdapter);

        mSupplierList = new ArrayList<>();
        mSupplierList1 = new ArrayList<>();
        mSupplierList2 = new ArrayList<>();
        mSupplierDialogAdapter = new AdapterProducerDialog();
        mSupplierAdapter = new AdapterProducer();
        rcvSeasonSupplier.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvSeasonSupplier.setAdapter(mSupplierAdapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        // Detail mode hides the add action, so validate runs only when creating.
        if (mMode.equalsIgnoreCase("type_detail")) {
            MenuItem mFilter = menu.findItem(R.id.item_menu_add);
            mFilter.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
        switch (pItem.getItemId()) {
            case R.id.item_menu_add:
                // A fresh request per tap, so fields left from a rejected attempt do not carry
                // over.
                newSeasonRequest = new NewSeasonRequest();
                validate();
                break;
            default:

                break;
        }
        return false;
    }

    @Override
    public void showDataTemplates(List<FocomboboxResponse> data) {
        listTemplate = data;
        // If the season has not loaded yet, this condition fails and the spinner is filled even in
        // detail mode, where it is hidden; showInfoSeason then names the template once the season
        // arrives.
        if (mMode.equalsIgnoreCase("type_detail") && mDetailSeasonResponse != null) {
            for (int i = 0; i < listTemplate.size(); i++) {
                if (mDetailSeasonResponse.getSeasonTemplateId() == listTemplate.get(i).getId()) {
                    tvFormInfoSeason.setText(listTemplate.get(i).getName());
                    return;
                }
            }
        } else {
            setAdapterforSpinner(spnSeasonForm, data);
        }
    }

    @Override
    public void showNoDataTemplate() {

    }

    @Override
    public void showDataPlants(List<FocomboboxResponse> data) {
        // Appends rather than replaces, so a second response would add its entries after the
        // first; otherwise this follows the same pattern as templates.
        listPlant.addAll(data);
        if (mMode.equalsIgnoreCase("type_detail") && mDetailSeasonResponse != null) {
            for (int i = 0; i < listPlant.size(); i++) {
                if (mDetailSeasonResponse.getCropId() == listPlant.get(i).getId()) {
                    tvTreeInfoSeason.setText(listPlant.get(i).getName());
                    return;
                }
            }

        } else {
            setAdapterforSpinner(spnSeasonChoosePlan, data);
        }
    }

    @Override
    public void showNoDataPlant() {

    }

    @Override
    public void showDataProducers(List<FocomboboxResponse> data) {
        if (selectProducer != null) {
            return;
        }
        mProducerList2.addAll(data);
        mProducerList1.addAll(data);
        // All flags start false, so no producer is preselected.
        selectProducer = new boolean[data.size()];
        for (int i = 0; i < data.size(); i++) {
            selectProducer[i] = false;
        }
        if (showProducer) {
            mProducerDialogAdapter.updateData(mProducerList1);
            showDialogTags();
        }
        showProducer = true;

    }

    @Override
    public void showNoDataProducer() {

    }

    @Override
    public void showDataSuppliers(List<FocomboboxResponse> data) {
        if (selectSupplier != null) {
            return;
        }
        mSupplierList1.addAll(data);
        mSupplierList2.addAll(data);
        selectSupplier = new boolean[data.size()];
        for (int i = 0; i < data.size(); i++) {
            selectSupplier[i] = false;
        }
        if (showSupplier) {
            mSupplierDialogAdapter.updateData(mSupplierList1);
            showDialogTags();
        }
        showSupplier = true;
    }

    @Override
    public void showNoDataSupplier() {

    }

    @Override
    public void showDataStatus(List<StatusSeasonResponse> data) {
        listStatus = data;
        if (mMode.equalsIgnoreCase("type_detail") && mDetailSeasonResponse != null) {
            for (int i = 0; i < listStatus.size(); i++) {
                // The season stores its status as a string, so each value is turned into a string
                // and compared ignoring case.
                if (String.valueOf(listStatus.get(i).getValue()).equalsIgnoreCase(mDetailSeasonResponse.getStatus())) {
                    tvStatusInfoSeason.setText(listStatus.get(i).getText());
                    return;
                }
            }

        } else {
            List<GatewayResponse> mList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                mList.add(new GatewayResponse(data.get(i).getValue(), data.get(i).getText()));
            }
            setAdapterforSpinnerStatus(spnSeasonStatus, mList);
            getDataSpinner();
        }
    }

    @Override
    public void showNoDataStatus() {

    }

    @Override
    public void setUploadSucces(ImageCollection imgCol) {
        processUploadImage();
    }

    /**
     * A failed upload ends the chain: the loading goes away, and the next add tap offers to retry
     * the failed photos or to send the season without them.
     */
    @Override
    public void setUploadError(ImageCollection imgCol) {
        hideLoading();
    }

    @Override
    public void showAddSeasonSuccess(NewSeasonResponse response) {
        Toast.makeText(this, getResources().getString(R.string.txtx_label_success_season), Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        data.putExtra("strem", "onback");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showAddError() {

    }

    @Override
    public void showErrorScreen() {

    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_new_season;
    }

    /**
     * Read-only setup: fields and choosers are disabled, hints switch to their info wording, and
     * the three spinners give way to text labels that are filled once the ids are resolved.
     */
    private void initInfo() {
        tvTreeInfoSeason.setVisibility(View.VISIBLE);
        tvStatusInfoSeason.setVisibility(View.VISIBLE);
        tvFormInfoSeason.setVisibility(View.VISIBLE);
        edSeasonDescription2.setEnabled(false);
        edSeasonName.setEnabled(false);
        edSeasonStartDate.setEnabled(false);
        edSeasonEndDate.setEnabled(false);
        edSeasonDescription1.setEnabled(false);
        edSeasonDetail.setEnabled(false);
        edSeasonPromotionInfo.setEnabled(false);
        edSeasonWarningInfo.setEnabled(false);
        tvChooseSeasonProducer.setEnabled(false);
        tvChooseSeasonSupplier.setEnabled(false);
        tvChooseSeasonSupplier.setClickable(false);
        tvChooseSeasonProducer.setClickable(false);
        tilSeasonName.setHint(getResources().getString(R.string.txt_label_season_name_info));
        tilSeasonStartDate.setHint(getResources().getString(R.string.txt_label_season_start_day_info));
        tilSeasonEndDate.setHint(getResources().getString(R.string.txt_label_season_end_day_info));
        tilSeasonPromotionInfo.setHint(getResources().getString(R.string.txt_label_season_promotion_info));
        tilSeasonWarningInfo.setHint(getResources().getString(R.string.txt_label_season_warning_info));
        tilSeasonDetail.setHint(getResources().getString(R.string.txt_label_season_detail_info));
        tilSeasonDescription1.setHint(getResources().getString(R.string.txt_label_season_description1_info));
        tilSeasonDescription2.setHint(getResources().getString(R.string.txt_label_season_description2_info));
        spnSeasonStatus.setVisibility(View.GONE);
        spnSeasonChoosePlan.setVisibility(View.GONE);
        spnSeasonForm.setVisibility(View.GONE);
    }

    @Override
    public void showInfoSeason(DetailSeasonResponse response) {
        mDetailSeasonResponse = response;
        tvNoDataNewSeason.setVisibility(View.GONE);
        viewAllNewSeason.setVisibility(View.VISIBLE);
        edSeasonName.setText(response.getName());
        edSeasonStartDate.setText(CommonUtils.getTimeFromStringwithPattern(response.getStartDate(), "yyyy-MM-dd", "dd/MM/yyyy"));
        edSeasonEndDate.setText(CommonUtils.getTimeFromStringwithPattern(response.getEndDate(), "yyyy-MM-dd", "dd/MM/yyyy"));
        if (response.getWarningInfo() != null) {
            // HTML becomes plain text with every newline removed and the ends trimmed, so
            // paragraphs run together on one line; for example "<p>A</p><p>B</p>" comes out as
            // "AB".
            edSeasonWarningInfo.setText(Html.fromHtml(response.getWarningInfo()).toString().replaceAll("\n", "").trim());
        }
        if (response.getPromotionInfo() != null) {
            edSeasonPromotionInfo.setText(Html.fromHtml(response.getPromotionInfo()).toString().replaceAll("\n", "").trim());
        }
        if (response.getFullDescription() != null) {
            edSeasonDetail.setText(Html.fromHtml(response.getFullDescription()).toString().replaceAll("\n", "").trim());
        }
        if (response.getNotePrivate() != null) {
            edSeasonDescription2.setText(Html.fromHtml(response.getNotePrivate()).toString().replaceAll("\n", "").trim());
        }
        if (response.getDescription() != null) {
            edSeasonDescription1.setText(Html.fromHtml(response.getDescription()).toString().replaceAll("\n", "").trim());
        }
        if (response.getStatus() != null && listStatus != null) {
            for (int i = 0; i < listStatus.size(); i++) {
                if (mDetailSeasonResponse.getStatus().equalsIgnoreCase(String.valueOf(listStatus.get(i).getValue()))) {
                    tvStatusInfoSeason.setText(listStatus.get(i).getText());
                    break;
                }
            }
        }
        if (listPlant != null) {
            for (int i = 0; i < listPlant.size(); i++) {
                if (mDetailSeasonResponse.getCropId() == listPlant.get(i).getId()) {
                    tvTreeInfoSeason.setText(listPlant.get(i).getName());
                    break;
                }
            }
        }
        if (listTemplate != null) {
            for (int i = 0; i < listTemplate.size(); i++) {
                if (mDetailSeasonResponse.getSeasonTemplateId() == listTemplate.get(i).getId()) {
                    tvFormInfoSeason.setText(listTemplate.get(i).getName());
                    break;
                }
            }
        }

        // Manufacturers replace the chip list only when there is at least one; vendors below
        // replace it whenever present, even when empty.
        if (response.getManufacturers() != null && response.getManufacturers().size() > 0) {
            mProducerList1 = new ArrayList<>();
            for (int i = 0; i < response.getManufacturers().size(); i++) {
                FocomboboxResponse mFocoBox = new FocomboboxResponse(response.getManufacturers().get(i).getId(), response.getManufacturers().get(i).getName());
                mProducerList1.add(mFocoBox);
            }
            mProducerAdapter.updateData(mProducerList1);
        }
        if (response.getVendors() != null) {
            if (response.getVendors() != null) {
                mSupplierList1 = new ArrayList<>();
                for (int i = 0; i < response.getVendors().size(); i++) {
                    FocomboboxResponse mFocoBox = new FocomboboxResponse(response.getVendors().get(i).getId(), response.getVendors().get(i).getName());
                    mSupplierList1.add(mFocoBox);
                }
                mSupplierAdapter.updateData(mSupplierList1);
            }
        }

        imageAdapter.setMode(0);
        String arrImages = response.getImages();
        if (!TextUtils.isEmpty(arrImages)) {
            // Backslashes are stripped before parsing, so escaped quotes become plain JSON quotes.
            // If the string still fails to parse, only the "add" tile remains.
            arrImages = arrImages.replace("\\", "");
            try {
                List<ImageCollection> mImageCol = new Gson().fromJson(arrImages,
                        new TypeToken<List<ImageCollection>>() {
                        }.getType());
                if (mImageCol != null) {
                    listImage.addAll(mImageCol);
                    imageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void showNoInfoSeason() {
        viewAllNewSeason.setVisibility(View.GONE);
        tvNoDataNewSeason.setVisibility(View.VISIBLE);
    }


    /**
     * Each call makes a new adapter and stores it in the shared field, so the field holds the
     * adapter of the last spinner set; selection starts at the first entry.
     */
    private void setAdapterforSpinner(Spinner spinner, List<FocomboboxResponse> data) {
        adapterCombobox = new SpinnerAdapterFocombobox(getApplicationContext(), data);
        spinner.setAdapter(adapterCombobox);
        spinner.setSelection(0);
    }

    private void setAdapterforSpinnerStatus(Spinner spinner, List<GatewayResponse> data) {
        adapterComboboxStatus = new SpinnerAdapterGateway(getApplicationContext(), data);
        spinner.setAdapter(adapterComboboxStatus);
        spinner.setSelection(0);
    }

    /**
     * With no selection (an empty or unloaded list) the value is an empty string, which validate
     * rejects for plant and status. Otherwise the request carries whatever the selected item's
     * toString returns.
     */
    private void getDataSpinner() {
        mTemplate = spnSeasonForm.getSelectedItem() == null ? "" : String.valueOf(spnSeasonForm.getSelectedItem());
        mStatus = spnSeasonStatus.getSelectedItem() == null ? "" : String.valueOf(spnSeasonStatus.getSelectedItem());
        mPlants = spnSeasonChoosePlan.getSelectedItem() == null ? "" : String.valueOf(spnSeasonChoosePlan.getSelectedItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_season_start_date:
                CommonUtils.showDialogselectDate(edSeasonStartDate);
                getDataSpinner();
                break;
            case R.id.ed_season_end_date:
                CommonUtils.showDialogselectDate(edSeasonEndDate);
                break;
            case R.id.tv_choose_season_producer: {
                showType = true;
                // Opening needs both the flags and the dialog list. The flag can be true while a
                // request is still in flight; a tap then does nothing, and the response opens the
                // dialog.
                if (showProducer) {
                    if (selectProducer != null && mProducerList1 != null) {
                        showDialogTags();
                    }
                } else {
                    // list not loaded yet: the dialog opens once the producers arrive
                    if (selectProducer == null) {
                        showProducer = true;
                        mPresenter.getDataProducer();
                    }
                }
            }
            break;
            case R.id.tv_choose_season_supplier: {
                showType = false;
                if (showSupplier) {
                    if (selectSupplier != null && mSupplierList1 != null) {
                        showDialogTags();
                    }
                } else {
                    if (selectSupplier == null) {
                        showSupplier = true;
                        mPresenter.getDataSupplier();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on each call, for producers or suppliers as showType says. The confirmed
     * flags are copied onto the dialog list before it shows, so checks changed in a dismissed
     * dialog are undone. OK writes the checks back into the flag array and rebuilds the chip row.
     * Both buttons first clear the filter text, which also runs the filter with an empty query so
     * the full list returns.
     */
    public void showDialogTags() {
        builder = new AlertDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(NewSeasonActivity.this);
        View dialog = factory.inflate(R.layout.dialog_tag_qa, null);
        builder.setView(dialog);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(NewSeasonActivity.this);
        edDataFillterTagDialogQa = (EditText) dialog.findViewById(R.id.ed_data_fillter_tag_dialog_qa);
        imgSearchTagDialogQa = (ImageView) dialog.findViewById(R.id.img_search_tag_dialog_qa);
        rcvListTagDialogQa = (RecyclerView) dialog.findViewById(R.id.rcv_list_tag_dialog_qa);
        tvTitleTagDialogQa = (TextView) dialog.findViewById(R.id.tv_title_tag_dialog_qa);
        tcCancelDialogTag = (TextView) dialog.findViewById(R.id.tc_cancel_dialog_tag);
        tvOkTagQa = (TextView) dialog.findViewById(R.id.tv_ok_tag_qa);
        rcvListTagDialogQa.setLayoutManager(layoutManager);
        edDataFillterTagDialogQa.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edDataFillterTagDialogQa.setRawInputType(InputType.TYPE_CLASS_TEXT);
        if (showType) {
            edDataFillterTagDialogQa.setHint(getResources().getString(R.string.txt_label_season_producer));
            tvTitleTagDialogQa.setText(getResources().getString(R.string.txt_label_season_producer));
            mProducerDialogAdapter.clearData();
            // Index i of the flags and of the list refer to the same entry, since both were sized
            // from one response; an empty list skips the copy.
            if (selectProducer.length > 0 && mProducerList1.size() > 0) {
                for (int i = 0; i < selectProducer.length; i++) {
                    mProducerList1.get(i).setIschecked(selectProducer[i]);
                }
            }
            rcvListTagDialogQa.setAdapter(mProducerDialogAdapter);
            mProducerDialogAdapter.updateData(mProducerList1);

        } else {
            edDataFillterTagDialogQa.setHint(getResources().getString(R.string.txt_label_season_suplier));
            tvTitleTagDialogQa.setText(getResources().getString(R.string.txt_label_season_suplier));
            mSupplierDialogAdapter.clearData();
            if (selectSupplier.length > 0 && mSupplierList1.size() > 0) {
                for (int i = 0; i < selectSupplier.length; i++) {
                    mSupplierList1.get(i).setIschecked(selectSupplier[i]);
                }
            }
            rcvListTagDialogQa.setAdapter(mSupplierDialogAdapter);
            mSupplierDialogAdapter.updateData(mSupplierList1);

        }
        imgSearchTagDialogQa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon switches between the title and the filter field. Closing the
                // filter clears the text, runs the filter with an empty query and hides the
                // keyboard.
                if (!typeSearch) {
                    edDataFillterTagDialogQa.setVisibility(View.VISIBLE);
                    tvTitleTagDialogQa.setVisibility(View.GONE);
                    imgSearchTagDialogQa.setImageResource(R.drawable.ic_close_black_24dp);
                    typeSearch = true;
                    edDataFillterTagDialogQa.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edDataFillterTagDialogQa, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    edDataFillterTagDialogQa.getText().clear();
                    String query = edDataFillterTagDialogQa.getText().toString().trim();
                    if (showType) {
                        mProducerDialogAdapter.getFilter().filter(query);
                    } else {
                        mSupplierDialogAdapter.getFilter().filter(query);
                    }

                    edDataFillterTagDialogQa.setVisibility(View.GONE);
                    tvTitleTagDialogQa.setVisibility(View.VISIBLE);
                    imgSearchTagDialogQa.setImageResource(R.drawable.ic_search_black_24dp);
                    typeSearch = false;
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dialog.getWindowToken(), 0);
                }
            }
        });

        // The list is filtered again on every text change.
        edDataFillterTagDialogQa.addTextChangedListener(new CommonUtils.TextChangedListener<EditText>(edDataFillterTagDialogQa) {
            @Override
            public void onTextChanged(EditText target, Editable s) {
                String query = edDataFillterTagDialogQa.getText().toString().trim();
                if (showType) {
                    mProducerDialogAdapter.getFilter().filter(query);
                } else {
                    mSupplierDialogAdapter.getFilter().filter(query);
                }

            }
        });
        tvOkTagQa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edDataFillterTagDialogQa.getText().clear();
                String query = edDataFillterTagDialogQa.getText().toString().trim();
                if (showType) {
                    // Chip entries are new objects built from id and name, so they do not share
                    // check flags with the dialog list.
                    mProducerList.clear();
                    mProducerAdapter.clearList();
                    for (int i = 0; i < mProducerList1.size(); i++) {
                        // Example: with three producers and the second and third checked,
                        // selectProducer becomes false, true, true and the chip row shows those
                        // two.
                        selectProducer[i] = mProducerList1.get(i).isIschecked();
                        if (mProducerList1.get(i).isIschecked()) {
                            mProducerList.add(new FocomboboxResponse(mProducerList1.get(i).getId(), mProducerList1.get(i).getName()));
                        }
                    }
                    // Old chip views are dropped before the new data binds.
                    rcvSeasonProducer.removeAllViewsInLayout();
                    mProducerAdapter.updateData(mProducerList);
                    mProducerDialogAdapter.getFilter().filter(query);
                } else {
                    mSupplierList.clear();
                    mSupplierAdapter.clearList();
                    for (int i = 0; i < mSupplierList1.size(); i++) {
                        selectSupplier[i] = mSupplierList1.get(i).isIschecked();
                        if (mSupplierList1.get(i).isIschecked()) {
                            mSupplierList.add(new FocomboboxResponse(mSupplierList1.get(i).getId(), mSupplierList1.get(i).getName()));
                        }
                    }
                    rcvSeasonSupplier.removeAllViewsInLayout();
                    mSupplierAdapter.updateData(mSupplierList);
                    mSupplierDialogAdapter.getFilter().filter(query);
                }
                dialogTag.dismiss();
            }
        });
        tcCancelDialogTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edDataFillterTagDialogQa.getText().clear();
                String query = edDataFillterTagDialogQa.getText().toString().trim();
                // Only the producer dialog restores its checks here; supplier checks are restored
                // from selectSupplier when that dialog next opens.
                if (showType) {
                    for (int i = 0; i < mProducerList1.size(); i++) {
                        mProducerList1.get(i).setIschecked(selectProducer[i]);
                    }
                    mProducerDialogAdapter.getFilter().filter(query);
                }
                dialogTag.dismiss();
            }
        });
        // Not cancelable, so the dialog closes only through OK or Cancel, and one of their
        // handlers always runs.
        builder.setCancelable(false);
        // Full screen width and 96 percent of the height; on a screen 2000 pixels tall the dialog
        // is 1920 pixels.
        int width = getResources().getDisplayMetrics().widthPixels * 1;
        double height = getResources().getDisplayMetrics().heightPixels * 0.96;
        dialogTag = builder.show();
        dialogTag.getWindow().setLayout(width, (int) height);
    }

    /**
     * The "add" tile goes in first, so it sits at position 0 and real images follow it in a
     * three-column grid.
     */
    private void setUpRecyclerViewImage() {
        ImageCollection mNewImage = new ImageCollection();
        mNewImage.setType("TYPE_ADD");
        listImage.add(mNewImage);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rcvImageNewSeason.setLayoutManager(layoutManager);
        rcvImageNewSeason.addItemDecoration(new SpacesGridItemDecoration(3, 10, false));
        imageAdapter = new ImageCollectionAdapter(NewSeasonActivity.this, listImage);
        rcvImageNewSeason.setAdapter(imageAdapter);
        imageAdapter.setCallback(new ImageCollectionAdapter.IImageCollectionCallback() {
            @Override
            public void onItemClick(int position, ImageCollection myInfo) {
                if (myInfo != null) {
                    if (myInfo.getType().equalsIgnoreCase("TYPE_ADD")) {
                        // the "add" tile plus ten pictures fill the list
                        if (listImage != null && listImage.size() == 11) {
                            Toast.makeText(getApplicationContext(), getString(R.string.txt_warning_post_10_pic), Toast.LENGTH_SHORT).show();
                        } else {
                            showImagePickerOptions();
                        }
                    }
                }
            }

            @Override
            public void onDeleteClick(int position, ImageCollection myInfo) {
                myInfo.setUrl("");
                listImage.remove(myInfo);
                imageAdapter.notifyItemRemoved(position);
                // The tiles after it are rebound, so their order follows their new position.
                imageAdapter.notifyItemRangeChanged(position, listImage.size() - position);
            }


        });
    }

    /**
     * Does nothing until the image adapter exists; otherwise it sets the mode and rebinds every
     * tile.
     */
    private void changeMode(int mode) {
        if (imageAdapter != null) {
            imageAdapter.setMode(mode);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The camera needs camera and storage permission, and unless both are granted nothing happens;
     * the gallery goes straight to the picker screen.
     */
    public void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onCameraSelected() {
                Dexter.withActivity(NewSeasonActivity.this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
     * One step of the upload chain. The first image that is pending (status -1), is not the "add"
     * tile and is not yet on the server goes to the presenter, and the method returns;
     * setUploadSucces calls back here for the next one. With none pending, images with status 0
     * count as failed, and a dialog lets the user reset them to pending and restart the chain, or
     * send the season without them. With no failures the request goes out at once.
     */
    private void processUploadImage() {
        try {
            for (ImageCollection obj : listImage) {
                if (obj != null && obj.getStatus() == -1
                        && !"TYPE_ADD".equalsIgnoreCase(obj.getType()) && !obj.isServer()) {
                    mPresenter.uploadImage(obj);
                    return;
                }
            }
            List<Integer> listError = new ArrayList<>();
            for (ImageCollection obj : listImage) {
                if (obj != null && obj.getStatus() == 0) {
                    listError.add(obj.getOrder());
                }
            }
            if (listError.size() > 0) {
                MaterialDialog.SingleButtonCallback callback1 = (dialog, which) -> {
                    for (int i = 0; i < listError.size(); i++) {
                        int order = listError.get(i);
                        for (int j = 0; j < listImage.size(); j++) {
                            // Failed images are found again by order, which is why orders must
                            // stay unique.
                            if (listImage.get(j).getOrder() == order) {
                                listImage.get(j).setServer(false);
                                listImage.get(j).setStatus(-1);
                            }
                        }
                    }
                    processUploadImage();
                    dialog.dismiss();
                };
                MaterialDialog.SingleButtonCallback callback2 = (dialog, which) -> {
                    doUpload();
                    dialog.dismiss();
                };
                CommonUtils.showDialog(NewSeasonActivity.this, getString(R.string.txt_alert),
                        getString(R.string.txt_error_upload_image), callback1, callback2);
                return;
            }
            doUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void doUpload() {
        Gson son = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<ImageCollection> listNews = new ArrayList<>(listImage);
        if (listNews != null && listNews.size() > 0) {
            Iterator<ImageCollection> iterator = listNews.listIterator();
            // Only uploaded photos are sent: the add tile, pending ones and failed ones (when the
            // user chose to go on without them) stay out.
            while (iterator.hasNext()) {
                ImageCollection p = iterator.next();
                if ((p != null && "TYPE_ADD".equalsIgnoreCase(p.getType())) ||
                        ((p != null && !p.isServer()))) {
                    iterator.remove();
                }
            }
            String data = "";
            // Example: the add tile, two uploaded photos and one failed photo leave two entries,
            // serialized as a JSON array of two.
            if (listNews.size() != 0) {
                data = son.toJson(listNews);
            }
            newSeasonRequest.setImages(data);
        }
        mPresenter.addNewSeason(newSeasonRequest);
    }


    /**
     * Runs only when some app handles image capture and the file can be created; an IOException
     * from creating it is printed and nothing starts.
     */
    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                File file = FileUtils.createImageFile();
                if (file != null) {
                    imageUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    // Replaces the VM policy with an empty one, which drops the check that throws
                    // on newer Android versions when a file URI is passed to another app.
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
     * The picker screen gets the shared request code and a 480 by 640 cap on the bitmap size.
     */
    public void launchGallery() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("request_code", REQUEST_IMAGE);
        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 480);
        intent.putExtra("max_height", 640);
        fromGallery = true;
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            try {
                Uri uri = imageUri;
                String path;
                if (fromGallery) {
                    if (data != null)
                        uri = data.getParcelableExtra("path");
                    path = FileUtils.getRealPathFromURI(this, uri);
                } else {
                    path = PathUtil.getPath(this, uri);
                }
                ImageCollection imageCollection = new ImageCollection();
                imageCollection.setUri(uri);
                imageCollection.setDes("");
                imageCollection.setCaption("");
                // Order is the grid position the image gets, the value the grid's bind writes; a
                // delete rebinds the later tiles, so orders stay unique.
                imageCollection.setOrder(listImage.size());
                imageCollection.setType("");
                imageCollection.setServer(false);
                imageCollection.setUrl(path);
                listImage.add(imageCollection);

                imageAdapter.notifyItemInserted(listImage.size() - 1);
            } catch (Exception e) {
                AppLogger.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Reads the spinners, collects the selected producer and supplier ids, then checks name, start
     * date, end date, date order, plant and status in that order; the first failure shows its
     * error and stops. Only when all pass are the values copied into the request and the upload
     * chain started, which ends in doUpload sending it.
     */
    private void validate() {
        getDataSpinner();
        mProducer = new ArrayList<>();
        mSupplier = new ArrayList<>();
        if (selectProducer != null) {
            // Ids come from list 2, which index k lines up with in the flag array. Example: flags
            // false, true, true over ids 4, 7, 9 give the array 7, 9. A list that never loaded
            // sends null rather than an empty array.
            for (int k = 0; k < selectProducer.length; k++) {
                if (selectProducer[k]) {
                    mProducer.add(mProducerList2.get(k).getId());
                }
            }
            int mProducerID[] = new int[mProducer.size()];
            for (int v = 0; v < mProducer.size(); v++) {
                mProducerID[v] = mProducer.get(v);

            }
            newSeasonRequest.setManufacturers(mProducerID);
        } else {
            newSeasonRequest.setManufacturers(null);
        }

        if (selectSupplier != null) {
            for (int k = 0; k < selectSupplier.length; k++) {
                if (selectSupplier[k]) {
                    mSupplier.add(mSupplierList2.get(k).getId());
                }
            }
            int mSupplierID[] = new int[mSupplier.size()];
            for (int v = 0; v < mSupplier.size(); v++) {
                mSupplierID[v] = mSupplier.get(v);
            }
            newSeasonRequest.setVendors(mSupplierID);
        } else {
            newSeasonRequest.setVendors(null);
        }


        mName = edSeasonName.getText().toString().trim();
        mStartDate = edSeasonStartDate.getText().toString().trim();
        mEndDate = edSeasonEndDate.getText().toString().trim();
        mDescription1 = edSeasonDescription1.getText().toString().trim();
        mDescription2 = edSeasonDescription2.getText().toString().trim();
        mDetail = edSeasonDetail.getText().toString().trim();
        mWarningInfo = edSeasonWarningInfo.getText().toString().trim();
        mPromotionInfo = edSeasonPromotionInfo.getText().toString().trim();


        // Each failing field shows its error on its layout and takes focus; a field that passes
        // clears any earlier error.
        if (mName.isEmpty()) {
            tilSeasonName.setError(getResources().getString(R.string.txt_error_season_name));
            edSeasonName.requestFocus();
            return;
        } else {
            tilSeasonName.setError(null);
            edSeasonName.clearFocus();
        }

        if (mStartDate.isEmpty()) {
            tilSeasonStartDate.setError(getResources().getString(R.string.txt_error_season_start_date));
            edSeasonStartDate.requestFocus();
            return;
        } else {
            tilSeasonStartDate.setError(null);
            edSeasonStartDate.clearFocus();
        }

        if (mEndDate.isEmpty()) {
            tilSeasonEndDate.setError(getResources().getString(R.string.txt_error_season_end_date));
            edSeasonEndDate.requestFocus();
            return;
        } else {
            tilSeasonEndDate.setError(null);
            edSeasonEndDate.clearFocus();
        }
        try {
            // Dates use Const.SDF3. A start after the end is rejected and equal dates pass; a
            // parse failure is printed and skips this check.
            if (Const.SDF3.parse(mStartDate).after(Const.SDF3.parse(mEndDate))) {
                Toast.makeText(this, getResources().getString(R.string.txt_error_date1), Toast.LENGTH_LONG).show();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The template is not checked, so an empty template id can be sent.
        if (mPlants == null || TextUtils.isEmpty(mPlants)) {
            Toast.makeText(this, getResources().getString(R.string.txt_error_plant), Toast.LENGTH_LONG).show();
            return;
        }
        if (mStatus == null || TextUtils.isEmpty(mStatus)) {
            Toast.makeText(this, getResources().getString(R.string.txt_error_season_status), Toast.LENGTH_SHORT).show();
            return;
        }


        newSeasonRequest.setName(mName);
        // Dates go back from day/month/year to year-month-day, the reverse of showInfoSeason.
        newSeasonRequest.setStartDate(CommonUtils.getTimeFromStringwithPattern(mStartDate, "dd/MM/yyyy", "yyyy-MM-dd"));
        newSeasonRequest.setEndDate(CommonUtils.getTimeFromStringwithPattern(mEndDate, "dd/MM/yyyy", "yyyy-MM-dd"));
        newSeasonRequest.setDescription(mDescription1);
        newSeasonRequest.setSeasonTemplateId(mTemplate);
        newSeasonRequest.setCropId(mPlants);
        newSeasonRequest.setStatus(mStatus);
        newSeasonRequest.setFullDescription(mDetail);
        newSeasonRequest.setNotePrivate(mDescription2);
        newSeasonRequest.setWarningInfo(mWarningInfo);
        newSeasonRequest.setPromotionInfo(mPromotionInfo);
        // Loading is shown before the chain starts; setUploadError hides it if an upload fails.
        mPresenter.loading();
        processUploadImage();
    }


}
