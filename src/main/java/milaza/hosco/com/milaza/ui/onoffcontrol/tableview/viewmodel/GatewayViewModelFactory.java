/*
 * Adds nothing to NewInstanceFactory, which builds view models through their no-argument
 * constructors.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol.tableview.viewmodel;

import android.arch.lifecycle.ViewModelProvider;

public class GatewayViewModelFactory extends ViewModelProvider.NewInstanceFactory {
}
