package milaza.hosco.com.milaza.ui.setting.model;

/**
 * One row of the settings list: the id the screen switches on when the row is tapped, the label
 * and the drawable resource of its icon.
 */
public class SettingModel {
    private int id;
    private String name;
    private int icon;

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

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
