/*
 * Presenter for NotiHomeView that adds nothing beyond what BasePresenter sets up from the Context.
 */
package milaza.hosco.com.milaza.ui.notihome;

import android.content.Context;

import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class NotiHomePresenter extends BasePresenter<NotiHomeView> {

    public NotiHomePresenter(Context context) {
        super(context);
    }
}
