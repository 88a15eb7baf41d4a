/*
 * Mutable event pairing a FarmModel with a SeasonFarm; both start null and are filled only through
 * the setters, so a sender must set whichever field the receiver reads before handing it on.
 */
package milaza.hosco.com.milaza.events;

import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.SeasonFarm;

public class SwitchSeasonEvent {
    private FarmModel data;

    private SeasonFarm seasonFarm;

    public FarmModel getData() {
        return data;
    }

    public void setData(FarmModel data) {
        this.data = data;
    }

    public SeasonFarm getSeasonFarm() {
        return seasonFarm;
    }

    public void setSeasonFarm(SeasonFarm seasonFarm) {
        this.seasonFarm = seasonFarm;
    }
}
