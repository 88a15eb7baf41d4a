package milaza.hosco.com.milaza.ui.model;

/**
 * One entry of the left menu: its label and the drawable resource of its icon.
 */
public class MenuModel {
    private String name;
    private int icon;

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
