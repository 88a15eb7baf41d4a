package milaza.hosco.com.milaza.ui.setting.childrent.language.model;

/**
 * One choice of the language list: an id unique in the list, the label, the locale code handed
 * to LocaleHelper, the flag drawable and whether it is the ticked row.
 */
public class LanguageModel {
    private int id;
    private String name;
    private String code;
    private int icon;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
