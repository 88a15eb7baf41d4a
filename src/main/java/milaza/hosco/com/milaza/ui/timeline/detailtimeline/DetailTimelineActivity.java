package milaza.hosco.com.milaza.ui.timeline.detailtimeline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.ui.timeline.detailtimeline.adapter.AdapterImageDetail;
import milaza.hosco.com.milaza.utils.AppLogger;

/**
 * Pages through the images of a post or question. The String extra "image" is the JSON list of
 * ImageCollection (backslashes already removed by the caller); entries without a url are skipped,
 * and an unreadable list shows no page.
 */
public class DetailTimelineActivity extends BaseActivity {

  private static final String TAG = "DetailTimelineActivity: ";

  @BindView(R.id.rcv_image_detail)
  ViewPager pagerImage;

  @Override
  protected int getContentResource() {
    return R.layout.activity_detail_timeline;
  }

  @Override
  protected void init(@Nullable Bundle savedInstanceState) {
    setToolbarTitle(getString(R.string.lc_images));
    List<ImageCollection> images = new ArrayList<>();
    String json = getIntent() != null ? getIntent().getStringExtra("image") : null;
    if (!TextUtils.isEmpty(json)) {
      try {
        List<ImageCollection> parsed = new Gson().fromJson(json, new TypeToken<List<ImageCollection>>() {
        }.getType());
        if (parsed != null) {
          for (ImageCollection image : parsed) {
            if (image != null && !TextUtils.isEmpty(image.getUrl())) {
              images.add(image);
            }
          }
        }
      } catch (Exception e) {
        AppLogger.d(TAG + e.getMessage());
      }
    }
    pagerImage.setAdapter(new AdapterImageDetail(this, images));
  }

  @Override
  public void showErrorScreen() {

  }
}
