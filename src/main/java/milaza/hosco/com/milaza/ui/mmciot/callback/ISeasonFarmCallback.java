/*
 * Single-method callback that hands a SwitchFarmEvent to whoever implements it.
 */
package milaza.hosco.com.milaza.ui.mmciot.callback;

import milaza.hosco.com.milaza.events.SwitchFarmEvent;

public interface ISeasonFarmCallback
{
	void onSeasonChange(SwitchFarmEvent event);
}
