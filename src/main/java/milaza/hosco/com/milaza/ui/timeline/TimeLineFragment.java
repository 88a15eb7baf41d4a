/*
 * Shows a paged feed of posts for the season chosen in a spinner, and lets the user add text or
 * photo posts, like posts, comment on them and see who liked them. setUp builds the presenter,
 * attaches this view, wires the spinner, list, swipe-refresh and row click listeners, then asks
 * for the season list. The presenter answers through showDropDownList, showData, onLoadmore,
 * showNoData and the like-result methods. The selected season (mCurrenSeasonFarm) and current_page
 * are the shared state: every reload resets the page to 1, and scrolling to the end moves it
 * forward. Camera photos go to a file whose Uri survives recreation through saved state, and new
 * posts from NewTimeLineActivity arrive over EventBus while the fragment is attached.
 */
package milaza.hosco.com.milaza.ui.timeline;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.common.Constants;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.data.SharedPrefsHelper;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.source.ApiServiceV2Respository;
import milaza.hosco.com.milaza.network.source.ApiServiceV3Respository;
import milaza.hosco.com.milaza.ui.base.BaseFragment;
import milaza.hosco.com.milaza.ui.newtimeline.NewTimeLineActivity;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineResponse;
import milaza.hosco.com.milaza.ui.timeline.CountUserLike.CountUserLikeActivity;
import milaza.hosco.com.milaza.ui.timeline.adapter.TimelineAdapter;
import milaza.hosco.com.milaza.ui.timeline.comments.CommentSheetDialog;
import milaza.hosco.com.milaza.ui.timeline.model.Timeline;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimeLineFragment extends BaseFragment implements TimeLineView {
    public TimelineAdapter adapter;
    public int refer_id = -1;
    @BindView(R.id.tv_no_data_Timeline)
    View viewNodata;
    @BindView(R.id.layout_insert_post_timeline)
    LinearLayout layoutInsertPostTimeline;
    @BindView(R.id.swrefreshTimelineList)
    SwipeRefreshLayout swrefreshTimelineList;
    @BindView(R.id.ed_post_status_Timeline)
    EditText edPostStatusTimeline;
    @BindView(R.id.img_post_image_Timeline)
    ImageView imgPostImageTimeline;
    @BindView(R.id.rcv_list_Timeline)
    RecyclerView rcvListTimeline;
    @BindView(R.id.spn_season_timeline)
    Spinner spnSeasonTimeline;
    private SeasonFarm mCurrenSeasonFarm;

    private TimeLinePresenter mPresenter;

    private ArrayAdapter<SeasonFarm> adapterSeason;
    private List<SeasonFarm> seasonFarms = new ArrayList<>();

    public boolean like = false;

    /**
     * Request code that onActivityResult matches to recognise the camera's result among other
     * activity results.
     */
    private final int REQUEST_IMAGE = 1;


    @Override
    protected int getContentResource() {
        return R.layout.fragment_timeline;
    }

    @Override
    protected void setUp(View view) {
       // The CompositeDisposable created here is the one onDestroyView clears, so pending requests
       // stop when the view goes away.
       mPresenter = new TimeLinePresenter(getContext(), ApiServiceV2Respository.getInstance(),ApiServiceV3Respository.getInstance(), new DataManager(new SharedPrefsHelper(getActivity())), new CompositeDisposable());
        mPresenter.onAttach(this);
        swrefreshTimelineList.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        setToolbarTitle(getString(R.string.txt_label_timeline));
        // The adapter must exist before the row listeners below are attached and before any
        // spinner selection or refresh can call adapter.clearData.
        initRecycleView();

        // The spinner adapter wraps the seasonFarms list before the fetch starts, so
        // showDropDownList only has to refill that list and notify.
        setUpDropDownList();
        mPresenter.getDropdownList();
        // A single dialog instance is reused for every comment tap; each tap swaps in the tapped
        // timeline and a new callback.
        CommentSheetDialog commentSheetDialog = CommentSheetDialog.newInstance();

        edPostStatusTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting needs a season id, so taps do nothing until the dropdown has loaded and
                // a season is selected.
                if (mCurrenSeasonFarm == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), NewTimeLineActivity.class);
                // The id travels as a string, so a season with id 12 is passed as "12".
                intent.putExtra("seasonId", mCurrenSeasonFarm.getId() + "");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });

        imgPostImageTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Camera permission is asked first and storage permission only after it is
                // granted; the camera opens only when both are granted, and a denial silently does
                // nothing.
                Dexter.withActivity(getActivity()).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Dexter.withActivity(getActivity()).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                launchCamera();
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                            }
                        }).check();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                    }
                }).check();

            }
        });


        swrefreshTimelineList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull indicator is hidden at once instead of waiting for the response;
                // refeshData itself does nothing while no season is selected.
                if (swrefreshTimelineList != null)
                    swrefreshTimelineList.setRefreshing(false);
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    refeshData();
                } else {
                    Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvListTimeline.setLayoutManager(linearLayoutManager);
        rcvListTimeline.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (linearLayoutManager != null)
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                totalItemCount = rcvListTimeline.getAdapter().getItemCount();

                // Load the next page once the list is scrolled to the bottom
                if (!rcvListTimeline.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE
                        && mCurrenSeasonFarm != null) {
                    // Each time the list settles with no room left to scroll down, the page number
                    // goes up by one, so page 1 is followed by a request for page 2, whose rows
                    // reach onLoadmore.
                    current_page += 1;
                    mPresenter.getTimelinebySeasonId(mCurrenSeasonFarm.getId(), current_page);
                }

            }
        });

        adapter.setCommentClickListennerTimeline(new TimelineAdapter.CommentClickListennerTimeline() {
            @Override
            public void onClick(int position, Timeline timeline) {
                    // Remembers the row of the last comment tap.
                    position1=position;
                commentSheetDialog.setStyle(BottomSheetDialogFragment.STYLE_NORMAL,R.style.AppBottomSheetDialogTheme);
                commentSheetDialog.setTimeline(timeline);
                if (getFragmentManager() != null) {
                    commentSheetDialog.show(getFragmentManager(), commentSheetDialog.getTag());
                }
                // The callback writes the new comment count into the same Timeline object the
                // adapter holds, then redraws only that row.
                commentSheetDialog.setCommentCallback(new CommentSheetDialog.ICommentCallback() {
                    @Override
                    public void onCommentCallback(int commentCount) {
                        timeline.setCountComments(commentCount);
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        });

        adapter.setLikeClickListennerTimeline(new TimelineAdapter.LikeClickListennerTimeline() {
            @Override
            public void onClick(Timeline timeline, int position) {
                // The like toggles locally before the server answers: an unliked post with 3 likes
                // becomes liked with 4 and sends setLike, and a second tap returns it to 3 and
                // sends setDisLike.
                int countLiked = timeline.getCountLiked();
                LikeRequest likeRequest = new LikeRequest();
                likeRequest.setReferId(timeline.getId() + "");
                // Type 5 marks the liked object as a timeline post, the same type the detail and
                // likers screens receive.
                likeRequest.setTypeId(String.valueOf(5));

                if (!timeline.isLiked()) {
                    countLiked++;
                    timeline.setLiked(true);
                    mPresenter.setLike(likeRequest);
                } else {
                    countLiked--;
                    timeline.setLiked(false);
                    mPresenter.setDisLike(likeRequest);
                }
                timeline.setCountLiked(countLiked);
                // Passing UPDATE_LIKE as a payload lets the adapter's bind see that only the like
                // state changed for this row.
                adapter.notifyItemChanged(position, Constants.UPDATE_LIKE);

            }
        });
        adapter.setShareClickListennerTimeline(new TimelineAdapter.ShareClickListennerTimeline() {
            @Override
            public void onClick(Timeline timeline) {
                // Opens CountUserLikeActivity for this post, keyed by its id and type 5, both as
                // strings.
                Intent intent = new Intent(getContext(), CountUserLikeActivity.class);
                intent.putExtra("referId", String.valueOf(timeline.getId()));
                intent.putExtra("typeId", String.valueOf(5));
                startActivity(intent);
            }
        });

        // Opens the post in full; type 5 is a timeline post.
        adapter.setDetailContentClickListenner(new TimelineAdapter.DetailContentClickListenner() {
            @Override
            public void onClick(Timeline timeline) {
                startActivity(DetailContentTimeline.newIntent(getContext(), 5, timeline.getUser(), timeline.getContent(),
                        timeline.getCountComments(), timeline.getCountLiked(), timeline.getCreatedDate(), timeline.getImage()));
            }
        });

    }

    private Uri imageUri;
    private String mSavedSeasonId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo Uri and season id so a camera result that arrives after the fragment
        // was recreated can still open the post screen.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            mSavedSeasonId = savedInstanceState.getString("seasonId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        // With no season selected nothing is stored, and a later camera result then finds no
        // season id and is dropped.
        if (mCurrenSeasonFarm != null) {
            outState.putString("seasonId", mCurrenSeasonFarm.getId() + "");
        }
    }

    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, the tap does nothing.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                // A failed file creation is swallowed; photoFile stays null and the camera is not
                // started.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            if (photoFile != null) {
                // The camera writes to this file rather than returning the image, so the Uri is
                // kept in a field that onSaveInstanceState persists.
                imageUri = Uri.fromFile(photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                // An empty VM policy lets the file:// Uri be passed to the camera app
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                final Uri imageUri = this.imageUri;
                // Uses the live selected season first, then the id restored from saved state;
                // without either, the photo is not posted.
                String seasonId = mCurrenSeasonFarm != null ? mCurrenSeasonFarm.getId() + "" : mSavedSeasonId;
                if (seasonId == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), NewTimeLineActivity.class);
                intent.putExtra("seasonId", seasonId);
                // The photo reaches NewTimeLineActivity as a file Uri string; a null imageUri
                // throws here and is only logged by the catch below.
                intent.putExtra("uri", imageUri.toString());
                startActivity(intent);
            } catch (Exception e) {
                AppLogger.d("TimeLineFragment", e.getMessage());
            }
        }
    }

    private void setUpDropDownList() {
        // The same layout serves the closed spinner and its dropdown, and each row's text is the
        // SeasonFarm's toString.
        adapterSeason = new ArrayAdapter<SeasonFarm>(getContext(), R.layout.item_dropdown_onoff, seasonFarms);
        adapterSeason.setDropDownViewResource(R.layout.item_dropdown_onoff);
        spnSeasonTimeline.setAdapter(adapterSeason);
        spnSeasonTimeline.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection empties the list, resets paging and loads page 1 of that season.
                mCurrenSeasonFarm = (SeasonFarm) spnSeasonTimeline.getSelectedItem();
                if (mCurrenSeasonFarm != null) {
                    adapter.clearData();
                    rcvListTimeline.removeAllViewsInLayout();
                    current_page = 1;
                    mPresenter.getTimelinebySeasonId(mCurrenSeasonFarm.getId(), 1);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Same reset as a spinner selection; it does nothing before the presenter exists or while no
     * season is selected.
     */
    public void refeshData() {
        if (mPresenter != null && mCurrenSeasonFarm != null) {
            adapter.clearData();
            rcvListTimeline.removeAllViewsInLayout();
            current_page = 1;
            mPresenter.getTimelinebySeasonId(mCurrenSeasonFarm.getId(), 1);
        }

    }

    private void initRecycleView() {
        adapter = new TimelineAdapter(getContext());
        rcvListTimeline.setAdapter(adapter);
    }

    @Override
    public void showDropDownList(List<SeasonFarm> seasonFarmList) {
        // A null list is ignored, and a null spinner means the views are unbound, so the list is
        // left untouched.
        if (seasonFarmList != null) {
            if (spnSeasonTimeline != null) {
                seasonFarms.clear();
                seasonFarms.addAll(seasonFarmList);
                adapterSeason.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showData(List<Timeline> timelineList) {
        // Receives the first page: hides the empty view, shows the list and stops the refresh
        // indicator if the view is still bound.
        viewNodata.setVisibility(View.GONE);
        adapter.updateListItem(timelineList);
        rcvListTimeline.setVisibility(View.VISIBLE);
        if(swrefreshTimelineList!=null)
            swrefreshTimelineList.setRefreshing(false);
    }


    @Override
    public void onLoadmore(List<Timeline> timelineList) {
        // A null or empty page leaves the list unchanged.
        if (timelineList != null && timelineList.size() > 0)
            adapter.addMore(timelineList);
    }

    @Override
    public void showNoData() {
        rcvListTimeline.setVisibility(View.GONE);
        viewNodata.setVisibility(View.VISIBLE);
        if(swrefreshTimelineList!=null)
            swrefreshTimelineList.setRefreshing(false);
    }

    @Override
    public void setLikesuccess() {
        // Records the outcome of the last like request; the dislike result also redraws every row.
        like = true;

    }

    @Override
    public void setDisLikesuccess() {
        like = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Scroll snapshot refreshed by the scroll listener each time the scroll state changes.
     */
    int lastVisibleItem;
    int totalItemCount;
    /**
     * One-based number of the last page requested for the current season.
     */
    int current_page = 1;

    @Override
    public void onResume() {
        super.onResume();
        // NewTimeLineActivity.refresh is a static flag; resetting it here makes the reload happen
        // once for each time it is set.
        if (NewTimeLineActivity.refresh == true) {
            NewTimeLineActivity.refresh = false;
            adapter.clearData();
            reloadData();
        }
    }

    /**
     * Needs a selected season, because its id is read without a null check; current_page is left
     * as it is.
     */
    public void reloadData() {
        adapter.clearData();
        rcvListTimeline.removeAllViewsInLayout();
        mPresenter.getTimelinebySeasonId(mCurrenSeasonFarm.getId(), 1);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file goes in the public Pictures directory on external storage, which is why write
        // permission is requested before the camera opens.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    public int position1 = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration in onAttach is paired with unregistration in onDetach, so each attach
        // registers exactly once.
        EventBus.getDefault().register(this);
    }


    @Subscribe()
    public void Receiver(NewTimelineResponse newTimelineResponse) {
        if (newTimelineResponse != null) {
            Timeline timeline = new Timeline();
            timeline.setCountLiked(newTimelineResponse.getCountLiked());
            timeline.setCountComments(newTimelineResponse.getCountComments());
            timeline.setImage(newTimelineResponse.getImage());
            timeline.setLiked(newTimelineResponse.isLiked());
            timeline.setContent(newTimelineResponse.getContent());
            timeline.setCreatedDate(newTimelineResponse.getCreatedDate());
            timeline.setId(newTimelineResponse.getId());
            timeline.setUser(newTimelineResponse.getUser());
            timeline.setPests(newTimelineResponse.getPests());
            timeline.setFertilizers(newTimelineResponse.getFertilizers());
            timeline.setProducts(newTimelineResponse.getProducts());
            timeline.setPackages(newTimelineResponse.getPackages());
            timeline.setTransporters(newTimelineResponse.getTransporters());
            adapter.addMore1(timeline);
            rcvListTimeline.scrollToPosition(0);
            // This removes every sticky event on the default bus, not only this response type.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // clear disposes pending requests so no presenter callback reaches the destroyed
            // views, while the container stays usable if the view is recreated.
            mPresenter.getCompositeDisposable().clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


}
