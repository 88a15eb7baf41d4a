/*
 * Shows the task screen: a season spinner above three tabs for to-do, in-progress and done tasks,
 * each tab a TasksFragment. setUp creates an MmcIotPresenter and attaches this fragment as its
 * view. It then builds the spinner and pager before asking the presenter for seasons, and
 * showDropDownList fills the list the spinner adapter shares. Picking a season posts a
 * SwitchSeasonEvent on the default EventBus, and each tab subscribes to it and reloads, so this
 * fragment never calls its tabs directly. The add menu item opens TaskQrCodeActivity once Dexter
 * reports the camera permission granted.
 */
package milaza.hosco.com.milaza.ui.tasks;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.events.SwitchSeasonEvent;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.model.type.TaskType;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.ui.base.BaseSearchFragment;
import milaza.hosco.com.milaza.ui.mmciot.MmcIotPresenter;
import milaza.hosco.com.milaza.ui.mmciot.MmcIotView;
import milaza.hosco.com.milaza.ui.taskqrcode.TaskQrCodeActivity;

import org.greenrobot.eventbus.EventBus;

public class TaskMainFragment extends BaseSearchFragment implements MmcIotView {

    private static final String TAG = "TaskMainFragment: ";
    @BindView(R.id.spn_season)
    Spinner spnSeason;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_farm)
    View viewFarm;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Backing list of adapterSeason; showDropDownList changes it in place with clear and addAll,
     * because the ArrayAdapter keeps a reference to this same list object.
     */
    private List<SeasonFarm> seasonFarms = new ArrayList<>();
    private ArrayAdapter<SeasonFarm> adapterSeason;
    /**
     * Season last read from the spinner; null until the first selection event.
     */
    private SeasonFarm mCurrenSeasonFarm;

    /**
     * Checked in onCreateOptionsMenu to decide whether the add menu is inflated.
     */
    private boolean canAddTask =true;
    private MmcIotPresenter dropdownPresenter;

    private PagerAdapter adapter;

    @Override
    protected void setUp(View view) {
        // The presenter gets its own CompositeDisposable, which onDestroyView clears.
        dropdownPresenter = new MmcIotPresenter(getContext(), ApiServiceV2Respository.getInstance(), new DataManager(new SharedPrefsHelper(getActivity())), new CompositeDisposable());
        dropdownPresenter.onAttach(this);
        setToolbarTitle(getString(R.string.title_tacvu));
        viewFarm.setVisibility(View.GONE);
        // adapterSeason must exist before initData asks for seasons, since showDropDownList calls
        // notifyDataSetChanged on it.
        setUpDropDownList();
        setupViewPager();
        initData();
    }


    private void setupViewPager(){
        // The child fragment manager makes the tab fragments belong to this fragment, so they are
        // restored and destroyed with it.
        adapter = new PagerAdapter(getChildFragmentManager());
        // Tab order is fixed here: position 0 is to-do, 1 in progress, 2 done, and each fragment
        // receives its TaskType value as its status filter.
        adapter.add(getString(R.string.txt_todo),getFragmentTab(TaskType.TODO.getValue()));
        adapter.add(getString(R.string.txt_inprogress),getFragmentTab(TaskType.IN_PROGRESS.getValue()));
        adapter.add(getString(R.string.txt_taskdone),getFragmentTab(TaskType.COMPLETED.getValue()));
        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every tab created while swiping, so each one
        // stays able to receive the season event.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
    private void initData() {
        dropdownPresenter.getDropdownList();
    }

    /**
     * Passes the status under the key "pos_tab", which TasksFragment.setUp reads back.
     */
    private TasksFragment getFragmentTab(String   tabStatus) {
        TasksFragment  fragment = new TasksFragment ();
        Bundle bundle = new Bundle();
        bundle.putString("pos_tab", tabStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setUpDropDownList() {
        adapterSeason = new ArrayAdapter<>(getContext(), R.layout.item_dropdown_onoff, seasonFarms);
        adapterSeason.setDropDownViewResource(R.layout.item_dropdown_onoff);
        spnSeason.setAdapter(adapterSeason);
        // A Spinner also reports its initial selection once items arrive, so the first season is
        // usually broadcast without the user touching it.
        spnSeason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the spinner instead of indexing the list; the null check
                // covers an empty adapter.
                mCurrenSeasonFarm = (SeasonFarm) spnSeason.getSelectedItem();
                if (mCurrenSeasonFarm != null) {
                    sendEventSwitchSeason();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void sendEventSwitchSeason() {
        SwitchSeasonEvent event = new SwitchSeasonEvent();
        event.setSeasonFarm(mCurrenSeasonFarm   );
        // The event is not sticky: only fragments registered at this moment, which tabs do between
        // onStart and onStop, receive it.
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(canAddTask){
            inflater.inflate(R.menu.menu_task, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Camera access is checked through Dexter before TaskQrCodeActivity is started; any other
        // item falls through to the superclass.
        if (item.getItemId() == R.id.icon_add_farm) {
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CAMERA)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            Intent intent = new Intent(getContext(), TaskQrCodeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {}

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Dexter waits until the token is either continued or cancelled, which
                            // the dialog below does.
                            showPermissionRationale(token);
                        }
                    }).check();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showPermissionRationale(final PermissionToken token) {
        // Cancel cancels the request and OK continues it; the dismiss listener also cancels when
        // the dialog is closed another way, such as by back press.
        new AlertDialog.Builder(getContext()).setTitle(R.string.txt_title_camera_permission)
                .setMessage(R.string.txt_alert_camera_permission)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    token.cancelPermissionRequest();
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    token.continuePermissionRequest();
                })
                .setOnDismissListener(dialog -> token.cancelPermissionRequest())
                .show();
    }

    @Override
    public void showDropDownList(List<SeasonFarm> seasonFarms) {
        // A null result leaves the current seasons untouched, while an empty list clears the
        // spinner.
        if (seasonFarms != null) {
            this.seasonFarms.clear();
            this.seasonFarms.addAll(seasonFarms);
            adapterSeason.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        if (dropdownPresenter != null) {
            // clear disposes pending presenter requests so none reach this fragment after its
            // views are gone; the container itself stays reusable.
            dropdownPresenter.getCompositeDisposable().clear();
        }
        super.onDestroyView();
    }

    @Override
    protected int getContentResource() {
        return R.layout.fragment_task_main_layout;
    }

    @Override
    public void setTotalNumberNotificationUnread(int total) {

    }

    /**
     * Keeps two parallel lists, where index i of titles and fragments describes the same page, so
     * pages must be added only through add to keep them aligned.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        private List<String> titles = new ArrayList<>();
        private List<TasksFragment> fragments = new ArrayList<>();


        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Returns the live list, so changes through it affect the adapter.
         */
        public List<TasksFragment> getFragments() {
            return fragments;
        }


        public void add(String title, TasksFragment fragment) {
            titles.add(title);
            fragments.add(fragment);
        }


        @Override
        public Fragment getItem(int position) {
            // Hands back the instance built in setupViewPager rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, which matches fragments as long as add is the only
            // writer.
            return titles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


    }
}
