/*
 * Connects a ChartDataView to its inflated children the way ButterKnife expects. The constructor
 * looks up each required view by id, checks its type and stores it in the target's field. For the
 * ten clickable views it also installs a listener that forwards to onViewClicked. Each of those
 * views is kept in a field here so unbind can remove its listener. unbind clears the target's
 * fields, then those listeners, and may run only once.
 */
package milaza.hosco.com.milaza.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;

import milaza.hosco.com.milaza.R;

public class ChartDataView_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind; a null value marks the bindings as already released.
   */
  private ChartDataView target;

  /**
   * Each keeps one clickable view found in the constructor so unbind can detach its listener; the
   * assignments there decide which view goes in which field.
   */
  private View view2131296541;

  private View view2131296891;

  private View view2131296549;

  private View view2131296314;

  private View view2131296317;

  private View view2131296319;

  private View view2131296890;

  private View view2131296551;

  private View view2131296552;

  private View view2131296917;

  @UiThread
  public ChartDataView_ViewBinding(ChartDataView target) {
    // Uses the view itself as the lookup root, since ChartDataView inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public ChartDataView_ViewBinding(final ChartDataView target, View source) {
    // The findRequired calls throw IllegalStateException naming the field when an id is missing
    // from the layout, so binding fails at once rather than leaving a null field.
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // Views that are both fields and click targets are found untyped first and then cast. castView
    // throws if the view is not the declared type.
    view = Utils.findRequiredView(source, R.id.ivBackChart, "field 'ivBackChart' and method 'onViewClicked'");
    target.ivBackChart = Utils.castView(view, R.id.ivBackChart, "field 'ivBackChart'", ImageView.class);
    view2131296541 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextChart, "field 'ivNextChart' and method 'onViewClicked'");
    target.ivNextChart = Utils.castView(view, R.id.ivNextChart, "field 'ivNextChart'", ImageView.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDate, "field 'btnDate' and method 'onViewClicked'");
    target.btnDate = Utils.castView(view, R.id.btnDate, "field 'btnDate'", TextView.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMonth, "field 'btnMonth' and method 'onViewClicked'");
    target.btnMonth = Utils.castView(view, R.id.btnMonth, "field 'btnMonth'", TextView.class);
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYear, "field 'btnYear' and method 'onViewClicked'");
    target.btnYear = Utils.castView(view, R.id.btnYear, "field 'btnYear'", TextView.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and typed in one step.
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCurrentDate, "field 'tvCurrentDate' and method 'onViewClicked'");
    target.tvCurrentDate = Utils.castView(view, R.id.tvCurrentDate, "field 'tvCurrentDate'", TextView.class);
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelectCalendar, "field 'ivSelectCalendar' and method 'onViewClicked'");
    target.ivSelectCalendar = Utils.castView(view, R.id.ivSelectCalendar, "field 'ivSelectCalendar'", ImageView.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ivChart is declared as a plain View, so no cast is needed.
    target.ivChart = Utils.findRequiredView(source, R.id.ivChart, "field 'ivChart'");
    view = Utils.findRequiredView(source, R.id.ivXetNguong, "field 'ivXetNguong' and method 'onViewClicked'");
    target.ivXetNguong = Utils.castView(view, R.id.ivXetNguong, "field 'ivXetNguong'", ImageView.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXetNguong, "field 'tvXetNguong' and method 'onViewClicked'");
    target.tvXetNguong = Utils.castView(view, R.id.tvXetNguong, "field 'tvXetNguong'", TextView.class);
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUnitTime = Utils.findRequiredViewAsType(source, R.id.tvUnitTime, "field 'tvUnitTime'", TextView.class);
    // The three charts must be the exact MPAndroidChart classes shown; a layout with a different
    // chart type fails here.
    target.chartBar = Utils.findRequiredViewAsType(source, R.id.chartBar, "field 'chartBar'", CandleStickChart.class);
    target.chartLine = Utils.findRequiredViewAsType(source, R.id.chartLine, "field 'chartLine'", LineChart.class);
    target.chartBarYear = Utils.findRequiredViewAsType(source, R.id.chartBarYear, "field 'chartBarYear'", CandleStickChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartDataView target = this.target;
    // A second unbind throws, because the first one nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, ChartDataView's getters return null.
    target.tvTitle = null;
    target.view = null;
    target.ivBackChart = null;
    target.tvDate = null;
    target.ivNextChart = null;
    target.btnDate = null;
    target.btnMonth = null;
    target.btnYear = null;
    target.tvUnit = null;
    target.tvCurrentDate = null;
    target.ivSelectCalendar = null;
    target.ivChart = null;
    target.ivXetNguong = null;
    target.tvXetNguong = null;
    target.tvUnitTime = null;
    target.chartBar = null;
    target.chartLine = null;
    target.chartBarYear = null;

    // Listeners are detached so these views no longer call into the old target.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
  }
}
