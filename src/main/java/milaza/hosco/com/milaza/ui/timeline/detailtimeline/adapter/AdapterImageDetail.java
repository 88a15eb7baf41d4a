/*
 * Pages through a list of ImageCollection entries in a ViewPager, one image per page, loading each
 * URL with Glide. The pager asks getCount for the page total, calls instantiateItem to build and
 * attach a page and destroyItem to detach it. The page view itself serves as the key object, which
 * isViewFromObject compares by identity.
 */
package milaza.hosco.com.milaza.ui.timeline.detailtimeline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;

public class AdapterImageDetail extends PagerAdapter {

  private Context context;

  /**
   * Held by reference and read on every call for the count and the URLs, so it must not be null.
   */
  private List<ImageCollection> modelSliders;

  public AdapterImageDetail(Context context, List<ImageCollection> modelSliders) {
    this.context = context;
    this.modelSliders = modelSliders;
  }

  @Override
  public int getCount() {
    return modelSliders.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
    return (view == o);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull View container, int position) {

    View view;
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    view = layoutInflater.inflate(R.layout.item_image_detail, null);
    ImageView imageView = (ImageView) view.findViewById(R.id.img_detail_timeline);

    // centerInside scales the image down to fit the page without cropping and does not enlarge it.
    Glide.with(context)
        .load(modelSliders.get(position).getUrl())
        .centerInside()
        .into(imageView);

    ViewPager viewPager = (ViewPager) container;
    viewPager.addView(view, 0);

    // The view is returned as the key, so destroyItem later receives this same view as object and
    // can remove it.
    return view;
  }

  @Override
  public void destroyItem(@NonNull View container, int position, @NonNull Object object) {

    ViewPager viewPager = (ViewPager) container;
    View view = (View) object;
    viewPager.removeView(view);
  }
}
