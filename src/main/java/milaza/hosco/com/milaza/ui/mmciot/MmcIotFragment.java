/*
 * Main tabbed screen that keeps four pages in a view pager and a bottom navigation bar in step. A
 * tab press selects the page with the same index, and a page change updates the bar and the
 * toolbar title. An unread-notification counter in mNotificationCount is set, raised or lowered by
 * EventBus events and shown as a badge on tab 2. The fragment registers with EventBus in onStart
 * and unregisters in onDestroy. setUp also subscribes to an FCM topic.
 */
package milaza.hosco.com.milaza.ui.mmciot;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.CountNotificationEvent;
import milaza.hosco.com.milaza.events.NotificationEvent;
import milaza.hosco.com.milaza.model.NotiCountEvent;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseFragment;
import milaza.hosco.com.milaza.ui.control.ControlDeviceFragment;
import milaza.hosco.com.milaza.ui.main.adapter.MainAdapter;
import milaza.hosco.com.milaza.ui.nextfarm.HomeFragment;
import milaza.hosco.com.milaza.ui.notifications.model.NotificationModel;
import milaza.hosco.com.milaza.ui.onoffcontrol.OnOffControlFragment;
import milaza.hosco.com.milaza.ui.setting.childrent.devices.DevicesFragment;
import milaza.hosco.com.milaza.ui.widget.CustomViewPager;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MmcIotFragment extends BaseFragment implements MmcIotView {
    private static final String TAG = "MmcIotFragment: ";
    private AHBottomNavigation bottomNavigation;
    private CustomViewPager viewPager;
    private MainAdapter mainAdapter;
    private MmcIotPresenter mPresenter;
    /**
     * Index of the badge item; it matches the third page added in setupViewPager, since tab and
     * page indices map one to one.
     */
    public static final int INDEX_NOTIFICATION = 2;
    /**
     * Has no lower bound; CountNotificationEvent can push it below zero.
     */
    private int mNotificationCount = 0;

    @Override
    protected int getContentResource() {
        return R.layout.appbar_main;
    }

    @Override
    protected void setUp(View view) {
        mPresenter = new MmcIotPresenter(getContext(),
                ApiServiceV2Respository.getInstance(),
                new DataManager(new SharedPrefsHelper(getActivity())),
                new CompositeDisposable());
        mPresenter.onAttach(this);
        // The bottom bar is built before the pager because onPageSelected in setupViewPager writes
        // to bottomNavigation. The tab listener only reaches viewPager when a tab is pressed,
        // after both exist.
        setUpBottomNavigation(view);
        setUpViewPagerTab(view);
        PrefUtils.getCurrentUser(getContext());
        String subscribe = "app-notifi-";
        subscribeFCMTopic(subscribe);
    }

    @Override
    public void showDropDownList(List<SeasonFarm> seasonFarmList) {

    }

    private void setUpBottomNavigation(View view) {
        bottomNavigation = view.findViewById(R.id.navigation);
        bottomNavigation.setAccentColor(getResources().getColor(R.color.accent_bottom_color));
        bottomNavigation.setInactiveColor(getResources().getColor(R.color.inactive_bottom_color));
        int[] colors = getResources().getIntArray(R.array.tab_colors);
        AHBottomNavigationAdapter navigationAdapter = new AHBottomNavigationAdapter(getActivity(), R.menu.navigation);
        navigationAdapter.setupWithBottomNavigation(bottomNavigation, colors);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // Tab position is used directly as page index, with no smooth scroll, and returning true
        // lets the selection go through.
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            viewPager.setCurrentItem(position, false);
            return true;
        });
        // Set listeners
        bottomNavigation.setOnNavigationPositionListener(position -> {
        });
    }


    private void setUpViewPagerTab(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(false);
        // A limit of four pages on each side keeps all four pages alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(4);
        setupViewPager(viewPager);
    }

    private void subscribeFCMTopic(String topic) {
        AppLogger.d(TAG + "subscribeFCMTopic: " + topic);
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(task -> {
                    // The result is only logged; a failed subscription is not retried.
                    AppLogger.d(TAG + "subscribeFCMTopic? : " + task.isSuccessful());
                });
    }

    /**
     * Define all fragment have view page
     *
     * @param viewPager current view pager
     */
    private void setupViewPager(ViewPager viewPager) {
        Fragment sensorDataFragment = HomeFragment.newInstance();
        Fragment controlFragment = ControlDeviceFragment.newInstance();
        Fragment controlOnOffFragment = OnOffControlFragment.newInstance();
        Fragment devciesFragment = DevicesFragment.newInstance();
        mainAdapter = new MainAdapter(getChildFragmentManager());
        mainAdapter.addFragment(sensorDataFragment, "dulieucambien");
        mainAdapter.addFragment(controlFragment, "dieukhien");
        mainAdapter.addFragment(controlOnOffFragment, "lichsubattat");
        mainAdapter.addFragment(devciesFragment, "thietbi");

        viewPager.setAdapter(mainAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title follows the page reported by scroll callbacks, which also fire after
                // setCurrentItem. For example, pressing tab 3 jumps to page 3 and sets
                // title_device. Positions outside 0 to 3 leave the title unchanged.
                switch (position) {
                    case 0: {
                        setToolbarTitle(getString(R.string.title_sensor));
                        break;
                    }
                    case 1: {
                        setToolbarTitle(getString(R.string.label_title_control));
                        break;
                    }
                    case 2: {
                        setToolbarTitle(getString(R.string.txt_label_history_onoff));
                        break;
                    }
                    case 3: {
                        setToolbarTitle(getString(R.string.title_device));
                        break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar's selected item in line with the page shown.
                bottomNavigation.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setTotalNumberNotificationUnread(int total) {
        mNotificationCount = total;
        setCount(mNotificationCount);
    }

    /**
     * A count of 3 shows "3" on item 2; zero or a negative count clears the badge with an empty
     * string. A failure from the bar is logged, and mNotificationCount keeps its value.
     */
    public void setCount(int count) {
        try {
            if (count >0) {
                bottomNavigation.setNotification("" + count, INDEX_NOTIFICATION);
            } else {
                bottomNavigation.setNotification("", INDEX_NOTIFICATION);
            }
        } catch (Exception e) {
            AppLogger.e(TAG + "Error: " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        AppLogger.d(TAG + "Event: " + event.getData());
        // Only notifications with a non-empty message id count, one increment per event with no
        // check for repeats. The same message delivered twice adds two.
        if (event.getData() != null) {
            NotificationModel notificationModel = event.getData();
            if (notificationModel != null && notificationModel.getMessageId() != null && !notificationModel.getMessageId().isEmpty()) {
                mNotificationCount++;
                setCount(mNotificationCount);
            }
        }
    }

    /**
     * The server's unread total that MainActivity posts (sticky, so it also arrives when this
     * screen opens later) becomes the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNotiCountEvent(NotiCountEvent event) {
        setTotalNumberNotificationUnread(event.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(CountNotificationEvent event) {
        AppLogger.d(TAG + "Event: CountNotificationEvent");
        // Each event subtracts one. From 0 the counter becomes -1 and the badge stays clear; the
        // next new notification brings it back to 0, still with no badge.
        if (event != null) {
            mNotificationCount--;
            setCount(mNotificationCount);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment is started, but registration lasts until onDestroy,
        // and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here means events keep arriving while the fragment is stopped but not
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
