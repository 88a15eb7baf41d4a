package milaza.hosco.com.milaza.ui.base;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import milaza.hosco.com.milaza.events.SwitchFarmEvent;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.ui.mmciot.callback.ISeasonFarmCallback;
import milaza.hosco.com.milaza.utils.PrefUtils;

/**
 * Base of the fragments that show data of the current farm. While its view exists it listens
 * for SwitchFarmEvent (posted by the farm drawer), saves the chosen farm in PrefUtils and hands
 * the callback an event whose getFarm() carries that farm's id and name.
 * Subclasses call super.setUp(view) and then setCallback.
 */
public abstract class BaseFarmSeasonFragment extends BaseFragment {

    private ISeasonFarmCallback mCallback;

    /**
     * A separate subscriber object, so subclasses can still register and unregister themselves
     * on EventBus for their own events.
     */
    private final FarmSwitchSubscriber mFarmSwitchSubscriber = new FarmSwitchSubscriber();

    /**
     * Starts listening for farm switches.
     */
    @Override
    protected void setUp(View view) {
        if (!EventBus.getDefault().isRegistered(mFarmSwitchSubscriber)) {
            EventBus.getDefault().register(mFarmSwitchSubscriber);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(mFarmSwitchSubscriber);
        super.onDestroyView();
    }

    /**
     * Sets who is told of farm switches. When a farm is already saved, the callback is called
     * once right away with it, so the screen loads the current farm.
     */
    public void setCallback(ISeasonFarmCallback callback) {
        mCallback = callback;
        FarmModel current = PrefUtils.getCurrentFarmModel(getContext());
        if (mCallback != null && current != null) {
            mCallback.onSeasonChange(toFarmEvent(current));
        }
    }

    /**
     * Saves the event's FarmModel as the current farm and forwards the switch. An event without
     * a FarmModel is forwarded as it is, so its getFarm() stays null (the "no farm" case).
     */
    private void onFarmSwitched(SwitchFarmEvent event) {
        FarmModel model = event.getData();
        SwitchFarmEvent forwarded = event;
        if (model != null) {
            PrefUtils.saveFarmModel(getContext(), model);
            if (event.getFarm() == null) {
                forwarded = toFarmEvent(model);
            }
        }
        if (mCallback != null) {
            mCallback.onSeasonChange(forwarded);
        }
    }

    /**
     * An event carrying the model both as getData() and, by id and name, as getFarm(). The farm
     * drawer posts these too, so subscribers that read either part get the farm.
     */
    public static SwitchFarmEvent toFarmEvent(FarmModel model) {
        SeasonFarm.Farm farm = new SeasonFarm.Farm();
        farm.setId(model.getId());
        farm.setName(model.getName());
        SwitchFarmEvent event = new SwitchFarmEvent(model);
        event.setFarm(farm);
        return event;
    }

    /**
     * Receives SwitchFarmEvent on the main thread. Public, as EventBus only calls public methods
     * of public classes.
     */
    public class FarmSwitchSubscriber {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSwitchFarm(SwitchFarmEvent event) {
            onFarmSwitched(event);
        }
    }
}
