/*
 * Creates a new gateway view-model factory on each call; the context argument is not used.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview;

import android.content.Context;

import milaza.hosco.com.milaza.ui.onoffcontrol.tableview.viewmodel.GatewayViewModelFactory;

public class InjectorUtils {

    public static GatewayViewModelFactory getMainViewModelFactory(Context context) {
        return new GatewayViewModelFactory();
    }
}
