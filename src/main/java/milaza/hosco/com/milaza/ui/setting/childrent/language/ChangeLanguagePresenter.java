/*
 * Builds the fixed two-entry language list, Vietnamese first and English second. It checks the
 * entry whose code equals the current language reported by LocaleHelper. The presenter has no data
 * source of its own. The result goes to the view through getMvpView(), so onAttach must be called
 * before loadLanguage.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.language;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.Language;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.setting.childrent.language.model.LanguageModel;
import milaza.hosco.com.milaza.utils.LocaleHelper;

public class ChangeLanguagePresenter extends BasePresenter<ChangeLanguageView> {

    public ChangeLanguagePresenter(Context context) {
        super(context);
    }

    public void loadLanguage(){
        List<LanguageModel> list = new ArrayList<>();
        LanguageModel itemVi = new LanguageModel();
        itemVi.setName(mContext.getString(R.string.txt_vietnamese));
        // Ids equal list positions and must stay distinct, because the activity finds the chosen
        // row by comparing ids.
        itemVi.setId(0);
        itemVi.setCode(Language.VIETNAMESE.toString());
        itemVi.setIcon(R.drawable.ic_flag_vi);

        LanguageModel itemEng = new LanguageModel();
        itemEng.setName(mContext.getString(R.string.txt_english));
        itemEng.setId(1);
        itemEng.setCode(Language.ENGLISH.toString());
        itemEng.setIcon(R.drawable.ic_flag_en);

        list.add(itemVi);
        list.add(itemEng);
        // An entry is checked only when its code equals the current language. If that matches
        // neither code, nothing is checked, and the activity's change button does nothing until a
        // row is tapped.
        for (int i = 0; i < list.size() ; i++) {
            LanguageModel item = list.get(i);
            if(LocaleHelper.getLanguage(mContext).equals(item.getCode())){
                item.setChecked(true);
            }else{
                item.setChecked(false);
            }
        }
        getMvpView().setLanguageList(list);
    }
}
