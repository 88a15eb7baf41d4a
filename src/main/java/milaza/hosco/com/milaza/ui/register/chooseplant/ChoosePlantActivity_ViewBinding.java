/*
 * Connects ChoosePlantActivity's recycler view field and its back-button click to views found in
 * the layout, and releases them again on unbind. The one-argument constructor searches the
 * window's decor view, and each lookup fails if its required view is missing.
 */
package milaza.hosco.com.milaza.ui.register.chooseplant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class ChoosePlantActivity_ViewBinding implements Unbinder {
  private ChoosePlantActivity target;

  private View viewBack;

  @UiThread
  public ChoosePlantActivity_ViewBinding(ChoosePlantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePlantActivity_ViewBinding(final ChoosePlantActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_list_choose_plant_choose_plant, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewBack = view;
    // The debouncing listener forwards clicks to onClickBack, so tapping the back image finishes
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePlantActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listener drops the anonymous listener's hold on the target.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
