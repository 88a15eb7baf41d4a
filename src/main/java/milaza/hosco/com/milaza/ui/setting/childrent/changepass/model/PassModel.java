package milaza.hosco.com.milaza.ui.setting.childrent.changepass.model;

/**
 * The three fields of the change-password form as typed, checked before anything is sent.
 */
public class PassModel {
    private String currentPass;
    private String newPass;
    private String rePass;

    public String getCurrentPass() {
        return currentPass;
    }

    public void setCurrentPass(String currentPass) {
        this.currentPass = currentPass;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    public String getRePass() {
        return rePass;
    }

    public void setRePass(String rePass) {
        this.rePass = rePass;
    }
}
