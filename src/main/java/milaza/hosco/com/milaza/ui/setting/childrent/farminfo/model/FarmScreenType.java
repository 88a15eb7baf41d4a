/*
 * Names three modes, VIEW_INFO, ADD_NEW and EDIT, each with a fixed int code from 0 to 2 that
 * getValue returns.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model;

public enum FarmScreenType{
    VIEW_INFO(0),
    ADD_NEW(1),
    EDIT(2);

    private final int value;

    FarmScreenType(final int newValue) {
        value = newValue;
    }

    public int getValue() { return value; }
}
