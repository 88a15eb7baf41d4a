package milaza.hosco.com.milaza.ui.newtimeline.model;

/**
 * Whether the tag at a given index of a tag list is ticked; a screen-side flag, never sent.
 */
public class TagCheck {
    private int index;
    private boolean check;

    public TagCheck(int index, boolean check) {
        this.index = index;
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
