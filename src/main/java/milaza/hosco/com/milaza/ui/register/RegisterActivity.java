/*
 * Collects registration details on a form, checks them locally, then runs a chain of server steps
 * through RegisterPresenter: tenant code check, then email check, then sign-up. Each step's
 * success callback on this view starts the next presenter call, and the RegisterModel built in
 * validateData is kept in a field so every step sends the same data. Two spinners are filled from
 * presenter-loaded province and industry lists, each headed by a placeholder row with id -1, and
 * the form cannot be submitted while that province placeholder is selected. The industry spinner
 * is preselected from an id passed in the launching intent.
 */
package milaza.hosco.com.milaza.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.Industry;
import milaza.hosco.com.milaza.model.Province;
import milaza.hosco.com.milaza.model.RegisterModel;
import milaza.hosco.com.milaza.network.source.ApiServiceV4Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;

public class RegisterActivity extends BaseActivity implements RegisterView {

    static final String TAG = RegisterActivity.class.getSimpleName();

    @BindView(R.id.tv_title_label_register)
    TextView tvTitleLabelRegister;
    @BindView(R.id.tv_code_farm_auto)
    TextView tvCodeFarmAuto;
    @BindView(R.id.ed_code_access_register)
    EditText edCodeAccessRegister;
    @BindView(R.id.ed_user_name_register)
    EditText edUserNameRegister;
    @BindView(R.id.ed_password_register)
    EditText edPasswordRegister;
    @BindView(R.id.ed_first_last_name_register)
    EditText edFirstLastNameRegister;
    @BindView(R.id.ed_number_phone_register)
    EditText edNumberPhoneRegister;
    @BindView(R.id.ed_email_register)
    EditText edEmailRegister;
    @BindView(R.id.ed_name_farm_register)
    EditText edNameFarmRegister;
    @BindView(R.id.ed_farm_address_register)
    EditText edFarmAddressRegister;
    @BindView(R.id.spn_district_register)
    Spinner spnDistrictRegister;
    @BindView(R.id.spn_select_plant_register)
    Spinner spnSelectPlantRegister;
    @BindView(R.id.btn_register)
    Button btnRegister;

    private RegisterPresenter presenter;
    /**
     * Backing lists shared with the array adapters; they are refilled in place so each adapter
     * keeps seeing the same list object it was built with.
     */
    private List<Province> provinceList = new ArrayList<>();
    private List<Industry> industryList = new ArrayList<>();
    private ArrayAdapter<Province> provinceArrayAdapter;
    private ArrayAdapter<Industry> industryArrayAdapter;
    /**
     * Set only by the province spinner listener; it stays null until the spinner reports a
     * selection, which validateData checks for before reading its id.
     */
    private Province mCurrentProvince;
    private Industry mCurrentIndustry;
    /**
     * Industry id from the intent's "id" extra; it stays 0 when the extra is absent. It is read
     * only when preselecting the industry spinner.
     */
    private long industryId;

    /**
     * Built by validateData and reused by checkCodeOk and checkEmailOk, so the later steps send
     * exactly the values that were validated.
     */
    private RegisterModel registerModel;

    @Override
    protected int getContentResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The presenter must exist and be attached before the list requests below, because their
        // results come back through this view.
        presenter = new RegisterPresenter(this, ApiServiceV4Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
        presenter.onAttach(this);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("id")) {
            industryId = intent.getLongExtra("id", -1L);
        }
        // Adapters are set up before the lists are requested, so showListProvince and
        // showListIndustry always have an adapter to notify.
        setupSpinnerProvince();
        setUpSpinnerIndustry();
        presenter.getListProvince();
        presenter.getListIndustry();
        btnRegister.setOnClickListener(view -> validateData());
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, focusing that field. Empty
     * access code, user name, password and full name get an inline error. The access code must
     * then pass the special-character check and contain no space. Phone must be non-empty and
     * match Patterns.PHONE, and email must be non-empty and pass isEmailValid. Farm name and
     * address are not checked. Inputs are trimmed first, so a field holding only spaces counts as
     * empty.
     */
    private void validateData() {
        String codeAccess = edCodeAccessRegister.getText().toString().trim();
        if (TextUtils.isEmpty(codeAccess)) {
            edCodeAccessRegister.setError(getString(R.string.txt_hint_access_register));
            edCodeAccessRegister.requestFocus();
            return;
        }
        String userName = edUserNameRegister.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            edUserNameRegister.setError(getString(R.string.txt_hint_user_name_register));
            edUserNameRegister.requestFocus();
            return;
        }
        String pass = edPasswordRegister.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            edPasswordRegister.setError(getString(R.string.txt_hint_password_register));
            edPasswordRegister.requestFocus();
            return;
        }
        String firstLastName = edFirstLastNameRegister.getText().toString().trim();
        if (TextUtils.isEmpty(firstLastName)) {
            edFirstLastNameRegister.setError(getString(R.string.txt_hint_fisrt_last_name_register));
            edFirstLastNameRegister.requestFocus();
            return;
        }
        if (!CommonUtils.isSpecialCharacterValid(codeAccess)) {
            Toast.makeText(this, getResources().getString(R.string.txt_error_code_register), Toast.LENGTH_SHORT).show();
            edCodeAccessRegister.requestFocus();
            return;
        }

        // Trimming removed only the outer spaces, so this catches inner ones. For example, "ab cd"
        // is rejected here, while " abcd " arrives as "abcd" and passes this check.
        if (codeAccess.contains(" ")) {
            Toast.makeText(this, getResources().getString(R.string.txt_error_code_register), Toast.LENGTH_SHORT).show();
            edCodeAccessRegister.requestFocus();
            return;
        }

        String phone = edNumberPhoneRegister.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            edNumberPhoneRegister.setError(getString(R.string.txt_hint_number_phone_register));
            edNumberPhoneRegister.requestFocus();
            return;
        }

        if (!Patterns.PHONE.matcher(phone).matches()) {
            Toast.makeText(this, getResources().getString(R.string.txt_error_phone_register), Toast.LENGTH_SHORT).show();
            edNumberPhoneRegister.requestFocus();
            return;
        }

        String email = edEmailRegister.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            edEmailRegister.setError(getString(R.string.txt_hint_email_register));
            edEmailRegister.requestFocus();
            return;
        }

        if (!CommonUtils.isEmailValid(email)) {
            Toast.makeText(this, getResources().getString(R.string.txt_error_email_register), Toast.LENGTH_SHORT).show();
            edEmailRegister.requestFocus();
            return;
        }

        String nameFarm = edNameFarmRegister.getText().toString().trim();
        String addressFarm = edFarmAddressRegister.getText().toString().trim();

        // No province selected yet (list not loaded)
        if (mCurrentProvince == null) {
            showMessage(R.string.txt_alert_input_province);
            return;
        }
        // Index 0 of the province list is the placeholder with id -1 added by the presenter, so
        // choosing it counts as no province.
        long provinceId = mCurrentProvince.getId();
        if (provinceId == -1L) {
            showMessage(R.string.txt_alert_input_province);
            return;
        }

        registerModel = new RegisterModel();
        registerModel.setTenantCode(codeAccess);
        registerModel.setPassword(pass);
        registerModel.setTel(phone);
        registerModel.setEmail(email);
        registerModel.setDescription(nameFarm);
        registerModel.setAddress(addressFarm);
        // Only the province id is sent, as the city value.
        registerModel.setCity(provinceId);
        registerModel.setName(firstLastName);
        registerModel.setUsername(userName);

        // Starts the server chain; the next step runs from checkCodeOk.
        presenter.checkCode(registerModel);
    }

    /**
     * A selection sets mCurrentProvince by position, which lines up with provinceList because the
     * adapter displays that same list.
     */
    private void setupSpinnerProvince() {
        provinceArrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, provinceList);
        provinceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDistrictRegister.setAdapter(provinceArrayAdapter);
        spnDistrictRegister.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mCurrentProvince = provinceList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setUpSpinnerIndustry() {
        industryArrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, industryList);
        industryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectPlantRegister.setAdapter(industryArrayAdapter);
        spnSelectPlantRegister.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mCurrentIndustry = industryList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    /**
     * A null list is ignored and the previous entries remain.
     */
    @Override
    public void showListProvince(List<Province> provinces) {
        if (provinces != null) {
            provinceList.clear();
            provinceList.addAll(provinces);
            provinceArrayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showListIndustry(List<Industry> industries) {
        if (industries != null) {
            // Any exception while refilling or selecting is logged at debug level and otherwise
            // swallowed.
            try {
                industryList.clear();
                industryList.addAll(industries);
                industryArrayAdapter.notifyDataSetChanged();
                // Selects the first entry whose id equals industryId; with no match the prompt
                // row at index 0 stays selected.
                int temp = 0;
                // Example: entries with ids -1, 3 and 7 and an industryId of 7 stop the loop at i
                // = 2, so the third row is selected.
                for (int i = 0; i < industryList.size(); i++) {
                    Industry industry = industryList.get(i);
                    if (industry != null && (industry.getId() == industryId)) {
                        temp = i;
                        break;
                    }
                }
                spnSelectPlantRegister.setSelection(temp);
            } catch (Exception ex) {
                AppLogger.d(TAG + ex.getMessage());
            }
        }
    }

    @Override
    public void showErrorScreen() {

    }

    /**
     * Second step of the chain: the code was accepted, so the email of the same model is checked
     * next.
     */
    @Override
    public void checkCodeOk() {
        presenter.checkEmail(registerModel);
    }

    /**
     * Reached both when the server rejects the code and when the check request itself fails.
     */
    @Override
    public void showCheckCodeError() {
        showMessage(R.string.txt_alert_input_code);
    }

    /**
     * Reached for a true result, a null result or a failed request alike.
     */
    @Override
    public void checkEmailError() {
        showMessage(R.string.txt_alert_input_email);
    }

    /**
     * Email accepted, so the stored model is submitted.
     */
    @Override
    public void checkEmailOk() {
        presenter.signUp(registerModel);
    }

    /**
     * Confirming the dialog runs openActivityOnTokenExpire from the base activity, then dismisses
     * the dialog.
     */
    @Override
    public void signUpSuccess(String message) {
        CommonUtils.showDialog(this, getString(R.string.txt_alert), message,
                (dialog, which) -> {
                    openActivityOnTokenExpire();
                    dialog.dismiss();
                }, null);
    }

    @OnTextChanged(R.id.ed_code_access_register)
    void onTextChanged(CharSequence text) {
        String texts = "https://" + text + getString(R.string.txt_hint_link_nextfarm_register_1);
        tvCodeFarmAuto.setText(texts);
    }

    @Override
    public void signUpError(String message) {
        showMessage(R.string.common_error);
    }
}
