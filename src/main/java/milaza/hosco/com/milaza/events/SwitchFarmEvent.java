/*
 * Event carrying either a FarmModel, fixed at construction, or a SeasonFarm.Farm set afterwards;
 * the no-argument constructor leaves data null, so a receiver must check which field is filled.
 */
package milaza.hosco.com.milaza.events;

import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.SeasonFarm;

public class SwitchFarmEvent {
    private SeasonFarm.Farm farm;

    public SeasonFarm.Farm getFarm() {
        return farm;
    }

    public void setFarm(SeasonFarm.Farm farm) {
        this.farm = farm;
    }

    public SwitchFarmEvent() {

    }

    public SwitchFarmEvent(FarmModel data) {
        this.data = data;
    }


    /**
     * Has no setter, so only the FarmModel constructor fills it.
     */
    private FarmModel data;

    public FarmModel getData() {
        return data;
    }
}
