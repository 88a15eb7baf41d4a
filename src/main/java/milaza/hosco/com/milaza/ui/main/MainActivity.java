/*
 * Runs the app's main screen: a navigation drawer whose items either swap fragments into
 * frame_layout or start other activities. init builds a MainPresenter with this activity as its
 * MainView and asks it for permissions, the unread notification total and the farm list. It then
 * builds the header, toolbar and drawer and shows NewsFragment first. Drawer items appear only for
 * permission slugs found on the saved user; that check runs on a posted Handler message and again
 * from getPermissionSuccess. The activity subscribes to a push topic named from the tenant code
 * and user name, and logout unsubscribes from it; EventBus registration lasts from onCreate to
 * onDestroy.
 */
package milaza.hosco.com.milaza.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.SimpleArrayMap;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.LogoutEvent;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.NotiCountEvent;
import milaza.hosco.com.milaza.model.Permission;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.dashboard.DashboardFragment;
import milaza.hosco.com.milaza.ui.farms.FarmsFragment;
import milaza.hosco.com.milaza.ui.listenner.SettingInterface;
import milaza.hosco.com.milaza.ui.mmciot.MmcIotFragment;
import milaza.hosco.com.milaza.ui.news.NewsFragment;
import milaza.hosco.com.milaza.ui.nextfarm.NavigationFragment;
import milaza.hosco.com.milaza.ui.notifications.NotificationActivity;
import milaza.hosco.com.milaza.ui.pest.PestsFragment;
import milaza.hosco.com.milaza.ui.qa.listquestion.ListQuestionQAFragment;
import milaza.hosco.com.milaza.ui.rule.DieuKhoanActivity;
import milaza.hosco.com.milaza.ui.seasons.SeasonsFragment;
import milaza.hosco.com.milaza.ui.setting.SettingActivity;
import milaza.hosco.com.milaza.ui.tasks.TaskMainFragment;
import milaza.hosco.com.milaza.ui.timeline.TimeLineFragment;
import milaza.hosco.com.milaza.ui.trees.TreesFragment;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;
import milaza.hosco.com.milaza.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements SettingInterface,
                                                          MainView, NavigationView.OnNavigationItemSelectedListener {
  private static final String TAG = "MainActivity: ";
  @BindView(R.id.nav_view)
  NavigationView navigationView;
  private ActionBarDrawerToggle toggle;
  private DrawerLayout drawer;
  private MainPresenter presenter;
  private SimpleDraweeView imgAvatarHeader;
  private TextView tvNameHeader, tvChinhanhHeader;
  /**
   * Saved user read inside the posted permission check; it is null until that message has run.
   */
  private User mCurrentUser;
  /**
   * Drawer visibility flags read by initNavigationMenu. checkPermissionDeleteFarm only ever sets
   * them to true, so within one activity instance a permission once seen stays granted through
   * later checks.
   */
  private boolean canViewProduct = false, canViewNews = false, canViewFarm = false, canViewTask = false,
          canViewSeason = false, canViewIot = false, canViewQA = false, canViewPests = false, canViewDiary = false;
  private SimpleArrayMap<String, Fragment> fragments = new SimpleArrayMap<>();
  /**
   * Fragment last placed in frame_layout. onNavigationItemSelected shows it again when the chosen
   * item sets no new one.
   */
  private Fragment fragment = null;
  /**
   * True for 2000 ms after a first back press; a second press inside that window finishes the
   * activity.
   */
  boolean doubleBackToExitPressedOnce = false;

  @Override
  protected int getContentResource() {
    return R.layout.activity_main;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppLogger.d(TAG + "onCreate");
    // A registration failure is only logged, so the activity still starts, without event delivery.
    try {
      EventBus.getDefault().register(this);
    } catch (Exception e) {
      AppLogger.e(TAG + "Error register event bus.");
    }
  }

  public SimpleArrayMap<String, Fragment> getFragments() {
    return fragments;
  }

  @Override
  protected void init(@Nullable Bundle savedInstanceState) {
    // The presenter keeps the CompositeDisposable created here, and onDestroy disposes it.
    presenter = new MainPresenter(this, ApiServiceV2Respository.getInstance(), new DataManager(new SharedPrefsHelper(this)), new CompositeDisposable());
    presenter.onAttach(this);
    presenter.getPermissions();
    presenter.getTotalNumberNotificationNotRead();
    // The farms fill the farm picker in the drawer (displayListSeason).
    presenter.getAllSeason();
    this.initView();
    this.setUPToolBar();
    this.setUPDrawer();
    // This only posts the check. It runs after init returns, by which time the drawer and toolbar
    // exist.
    this.checkPermissionDeleteFarm();
    // NewsFragment is the start screen, matching the home title that setUPToolBar sets.
    this.fragment = new NewsFragment();
    showFragment(this.fragment);
    try {
      User user = PrefUtils.getCurrentUser(MainActivity.this);
      LoginRequest request = PrefUtils.getLoginRequest(MainActivity.this);
      // The topic is subscribed only when both the saved user name and tenant code exist. For
      // example, tenant t1 and user u1 give topic t1-u1, the same name showLogoutDialog
      // unsubscribes from.
      if (user != null && user.getUsername() != null && request != null && request.getTenantCode() != null) {
        subscribeFCMTopic(request.getTenantCode() + "-" + user.getUsername());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds the drawer flags from the saved user's permission slugs, compared ignoring case, then
   * applies them through initNavigationMenu. The work is posted to a Handler on the calling
   * thread's looper, so when called from init it runs after init finishes. If there is no saved
   * user, initNavigationMenu is never reached: the item listener is not set and the layout's
   * default visibility stays.
   */
  private void checkPermissionDeleteFarm() {
    try {
      Handler h = new Handler();
      h.post(new Runnable() {
        @Override
        public void run() {
          mCurrentUser = PrefUtils.getCurrentUser(MainActivity.this);
          if (mCurrentUser != null) {
            List<Permission> permissions = mCurrentUser.getPermissions();
            // A null or empty list still reaches initNavigationMenu, which then hides every gated
            // item whose flag is still false.
            if (permissions != null && permissions.size() > 0) {
              for (Permission permission : permissions) {
                if (permission != null) {
                  if ("category.product.view".equalsIgnoreCase(permission.getSlug())) {
                    canViewProduct = true;
                  }
                  if ("category.news.view".equalsIgnoreCase(permission.getSlug())) {
                    canViewNews = true;
                  }
                  if ("crop.task.view".equalsIgnoreCase(permission.getSlug())) {
                    canViewTask = true;
                  }
                  if ("crop.season.view".equalsIgnoreCase(permission.getSlug())) {
                    canViewSeason = true;
                  }
                  if ("category.farm.view".equalsIgnoreCase(permission.getSlug())) {
                    canViewFarm = true;
                  }
                  if ("category.farm.view".equalsIgnoreCase(permission.getSlug())) {
                    canViewIot = true;
                  }
                  if ("crop.qa.view".equalsIgnoreCase(permission.getSlug())) {
                    canViewQA = true;
                  }
                  if ("crop.pest.view".equalsIgnoreCase(permission.getSlug())) {
                    canViewPests = true;
                  }
                  if ("crop.diary.view".equalsIgnoreCase(permission.getSlug())) {
                    canViewDiary = true;
                  }
                }
              }
            }
            initNavigationMenu();
          }
        }
      });
    } catch (Exception e) {

    }
  }

  /**
   * Subscribing is asynchronous; the outcome is only logged and a failure is not retried.
   */
  private void subscribeFCMTopic(String topic) {
    AppLogger.d(TAG + "subscribeFCMTopic: " + topic);
    Task<Void> task = FirebaseMessaging.getInstance().subscribeToTopic(topic);
    task.addOnCompleteListener(task1 -> AppLogger.d(TAG + "subscribeFCMTopic? : " + task1.isSuccessful()));
  }

  /**
   * Fills the drawer header from the saved user: the avatar comes from the picture URI, or the
   * no-image drawable when it is null; the name is first and last name joined by a space; and the
   * designation is shown. With no header view or no saved user, the header keeps its layout
   * content, and any exception is swallowed.
   */
  private void initView() {
    try {
      View header = navigationView.getHeaderView(0);
      if (header != null) {
        imgAvatarHeader = header.findViewById(R.id.img_avatar_header);
        tvNameHeader = header.findViewById(R.id.tv_name_header);
        tvChinhanhHeader = header.findViewById(R.id.tv_chinhanh_header);
        User user = PrefUtils.getCurrentUser(this);
        if (user != null) {
          if (user.getPicture() != null) {
            imgAvatarHeader.setImageURI(user.getPicture());
          } else {
            imgAvatarHeader.setImageResource(R.drawable.img_no_image);
          }
          tvNameHeader.setText(user.getFirstname() + " " + user.getLastname());
          tvChinhanhHeader.setText(user.getDesignation());
        }
      }
    } catch (Exception e) {

    }
  }

  /**
   * Attaches the item listener only here, so menu clicks are handled only once a saved user has
   * been found. Items not set here (setting, support, contact, rule, logout) keep their layout
   * visibility.
   */
  private void initNavigationMenu() {
    try {
      navigationView.setNavigationItemSelectedListener(this);
      // The IoT screen and the dashboard both follow the single IoT flag.
      navigationView.getMenu().findItem(R.id.nav_nextfarm_iot).setVisible(canViewIot);
      navigationView.getMenu().findItem(R.id.nav_dashboard).setVisible(canViewIot);
      navigationView.getMenu().findItem(R.id.nav_farm).setVisible(canViewFarm);
      navigationView.getMenu().findItem(R.id.nav_muavu).setVisible(canViewSeason);
      navigationView.getMenu().findItem(R.id.nav_caytrong).setVisible(canViewProduct);
      navigationView.getMenu().findItem(R.id.nav_tacvu).setVisible(canViewTask);
      navigationView.getMenu().findItem(R.id.nav_news).setVisible(canViewNews);
      navigationView.getMenu().findItem(R.id.nav_qa).setVisible(canViewQA);
      navigationView.getMenu().findItem(R.id.nav_hientruong).setVisible(canViewDiary);
      navigationView.getMenu().findItem(R.id.nav_saubenh).setVisible(canViewPests);
    } catch (Exception e) {

    }
  }

  private void setUPToolBar() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
    }
    this.setToolbarTitle(getString(R.string.txt_title_home));
  }

  /**
   * The toggle's own drawer indicator is turned off so the ic_menu icon stays. With it off,
   * toolbar navigation clicks go to the listener set below, which opens or closes the start drawer
   * by hand. Adding the toggle as a drawer listener and calling syncState keeps the toolbar state
   * in step with the drawer.
   */
  private void setUPDrawer() {
    drawer = findViewById(R.id.drawerLayout);
    toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close) {
      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
      }
    };
    this.toggle.setDrawerIndicatorEnabled(false);
    this.toggle.setHomeAsUpIndicator(R.drawable.ic_menu);
    this.toggle.setToolbarNavigationClickListener(view -> {
      if (this.drawer.isDrawerVisible(GravityCompat.START)) {
        this.drawer.closeDrawer(GravityCompat.START);
      } else {
        this.drawer.openDrawer(GravityCompat.START);
      }
    });
    drawer.addDrawerListener(toggle);
    toggle.syncState();
  }

  @SuppressLint("RtlHardcoded")
  @Override
  public void onBackPressed() {
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      if (doubleBackToExitPressedOnce) {
        super.onBackPressed();
        return;
      }
      this.doubleBackToExitPressedOnce = true;
      showMessage(R.string.msg_exit_app);
      new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }
  }

  /**
   * The null check covers calls made before setUPDrawer has run.
   */
  public void closeDrawer() {
    if (drawer != null) {
      drawer.closeDrawer(GravityCompat.START);
    }
  }

  @Override
  public void setTotalNumberNotificationUnread(int count) {
    // Sticky over EventBus, so a badge set up later (the IoT screen) still gets the total.
    EventBus.getDefault().postSticky(new NotiCountEvent(count));
  }

  /**
   * The list is copied into a new ArrayList for NavigationFragment, and commitAllowingStateLoss
   * lets the swap go through even after state is saved, where commit would throw. A null data list
   * would throw in that copy.
   */
  @Override
  public void displayListSeason(List<FarmModel> data) {
    // Shows the farms in the drawer's farm picker, with the saved farm highlighted.
    getSupportFragmentManager().beginTransaction()
            .replace(R.id.frame_farm, NavigationFragment.newInstance(new ArrayList<>(data), PrefUtils.getCurrentFarmModel(this)))
            .commitAllowingStateLoss();
  }

  @Override
  public void showErrorScreen() {

  }

  /**
   * Replaces whatever is in frame_layout without adding to the back stack, so back never returns
   * to an earlier screen fragment. commitAllowingStateLoss avoids the exception that commit raises
   * after state is saved.
   */
  @Override
  public void showFragment(Fragment fragment) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    fragmentTransaction.replace(R.id.frame_layout, fragment);
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * Re-runs the permission check. The flags are read from the saved user, not from anything passed
   * in here.
   */
  @Override
  public void getPermissionSuccess() {
    checkPermissionDeleteFarm();
  }

  /**
   * Opens NotificationActivity with the given type in the type_noti extra.
   */
  @Override
  public void clickSetting(int type) {
    Intent i = new Intent(MainActivity.this, NotificationActivity.class);
    i.putExtra("type_noti", type);
    startActivityWithAnimation(i);
  }

  /**
   * Screen items set this.fragment and fall through to showFragment and closeDrawer at the end.
   * Setting, support, rule and logout start something else and return early. Contact only shows a
   * message and leaves the drawer open. An id that matches nothing shows the current fragment
   * again.
   */
  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    // Handle navigation view item clicks here.
    int id = item.getItemId();
    if (id == R.id.nav_news) {
      NewsFragment.class.getSimpleName();
      this.fragment = new NewsFragment();
    } else if (id == R.id.nav_dashboard) {
      DashboardFragment.class.getSimpleName();
      this.fragment = new DashboardFragment();
    } else if (id == R.id.nav_nextfarm_iot) {
      MmcIotFragment.class.getSimpleName();
      this.fragment = new MmcIotFragment();
    } else if (id == R.id.nav_farm) {
      FarmsFragment.class.getSimpleName();
      this.fragment = new FarmsFragment();
    } else if (id == R.id.nav_muavu) {
      SeasonsFragment.class.getSimpleName();
      this.fragment = new SeasonsFragment();
    } else if (id == R.id.nav_caytrong) {
      TreesFragment.class.getSimpleName();
      this.fragment = new TreesFragment();
    } else if (id == R.id.nav_tacvu) {
      TaskMainFragment.class.getSimpleName();
      this.fragment = new TaskMainFragment();
    } else if (id == R.id.nav_hientruong) {
      TimeLineFragment.class.getSimpleName();
      this.fragment = new TimeLineFragment();
    } else if (id == R.id.nav_setting) {
      startActivity(new Intent(getApplicationContext(), SettingActivity.class));
      closeDrawer();
      return true;
    } else if (id == R.id.nav_support) {
      try {
        // The hotline from the saved MQTT config goes into a tel: URI. The dialer opens only if
        // some app resolves ACTION_DIAL, and any exception is printed before the drawer closes.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + PrefUtils.getMqttConfig(this).getHotLine()));
        if (intent.resolveActivity(getPackageManager()) != null) {
          startActivity(intent);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      closeDrawer();
      return true;
    } else if (id == R.id.nav_contact) {
      showMessage(R.string.txt_function_building);
      return true;
    } else if (id == R.id.nav_saubenh) {
      PestsFragment.class.getSimpleName();
      this.fragment = new PestsFragment();
    } else if (id == R.id.nav_qa) {
      ListQuestionQAFragment.class.getSimpleName();
      this.fragment = new ListQuestionQAFragment();
    } else if (id == R.id.nav_qa) {
      ListQuestionQAFragment.class.getSimpleName();
      this.fragment = new ListQuestionQAFragment();
    } else if (id == R.id.nav_rule) {
      Intent intent = new Intent(getApplicationContext(), DieuKhoanActivity.class);
      intent.putExtra("type", "normal_type");
      startActivity(intent);
      closeDrawer();
      return true;
    } else if (id == R.id.nav_logout) {
      // Logout itself happens in the dialog callback; the drawer closes at once, whatever the user
      // chooses.
      showLogoutDialog();
      closeDrawer();
      return true;
    }
    this.showFragment(this.fragment);
    closeDrawer();
    return true;
  }

  /**
   * On confirm, the callback sets the stored notification count to 0 and request_count_noti to
   * true. It then unsubscribes the tenant-user topic, posts LogoutEvent, calls
   * openActivityOnTokenExpire, and finally PrefUtils.clearAll. The topic name is read from prefs
   * before clearAll runs at the end. Cancel only dismisses the dialog.
   */
  private void showLogoutDialog() {
    MaterialDialog.SingleButtonCallback okCallback = (dialog, which) -> {
      try {
        SharedPrefsUtils.setIntegerPreference("key_noti_count", 0);
        SharedPrefsUtils.setBooleanPreference("request_count_noti", true);
        User user = PrefUtils.getCurrentUser(MainActivity.this);
        LoginRequest request = PrefUtils.getLoginRequest(MainActivity.this);
        if (user != null && user.getUsername() != null && request != null && request.getTenantCode() != null) {
          unSubscribeFCMTopic(request.getTenantCode() + "-" + user.getUsername());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      EventBus.getDefault().post(new LogoutEvent());
      openActivityOnTokenExpire();
      PrefUtils.clearAll(MainActivity.this);
    };
    MaterialDialog.SingleButtonCallback cancelCallback = (dialog, which) -> dialog.dismiss();
    CommonUtils.showDialog(MainActivity.this, getString(R.string.txt_alert), getString(R.string.msg_logout), okCallback, cancelCallback);
  }

  /**
   * As with subscribing, the result is only logged.
   */
  private void unSubscribeFCMTopic(String topic) {
    AppLogger.d(TAG + "unSubscribeFCMTopic: " + topic);
    Task<Void> task = FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    task.addOnCompleteListener(task1 -> AppLogger.d(TAG + "unSubscribeFCMTopic? : " + task1.isSuccessful()));
  }

  @Override
  protected void onDestroy() {
    // Disposing the presenter's CompositeDisposable cancels any subscriptions it still holds
    // before the activity is torn down.
    if (presenter != null) {
      presenter.getCompositeDisposable().dispose();
    }
    super.onDestroy();
    // Ends the EventBus registration made in onCreate.
    EventBus.getDefault().unregister(this);
  }
}
