/*
 * Shows a one-line tooltip for the highlighted chart entry, worded by the payload type the
 * presenters attach. MonthObject candles give a day label with max and min, and YearObject candles
 * a month label with max and min. A DayObject payload on an entry that is not a candle gives a
 * time label with a single value. The text is set before the base refreshContent runs, and
 * getOffset sets where the marker sits around the touched point.
 */
package milaza.hosco.com.milaza.customview.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.model.ChartCellModel;

/**
 * Custom marker view
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    /**
     * Receives all tooltip text; it is looked up once in the inflated layout.
     */
    private final TextView tvContent;
    private Context mContext;
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // this markerview only displays a textview
        tvContent = findViewById(R.id.tvContent);
        mContext =  context;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Labels are read from string resources on every redraw and joined to the values with no
        // separator added, so spacing comes from the resource text.
        String strMax = mContext.getString(R.string.max_value);
        String strMin = mContext.getString(R.string.min_value);
        String strValue = mContext.getString(R.string.value);
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            // A payload of neither type leaves the text from the previous highlight in place.
            if(ce.getData() instanceof MonthObject){
                ChartCellModel cellObject =  ((MonthObject)ce.getData()).getCell();
                String content =mContext.getString(R.string.txt_day) +": "+ cellObject.getLabel() + strMax + cellObject.getMaxValue();
                String content2 =  strMin + cellObject.getMinValue();
                tvContent.setText(content + content2);
            }

            if(ce.getData() instanceof YearObject){
                ChartCellModel cellObject =  ((YearObject)ce.getData()).getCell();
                String content = mContext.getString(R.string.txt_month) + ": " + cellObject.getLabel() + strMax + cellObject.getMaxValue();
                String content2 =   strMin+ cellObject.getMinValue();
                tvContent.setText(content + content2);
            }
        }else if (e.getData() instanceof DayObject) {
            ChartCellModel dataObject =  ((DayObject)e.getData()).getCell();
            String content = mContext.getString(R.string.txt_time) + ": " + dataObject.getLabel() + strValue + dataObject.getValue();
            tvContent.setText(content);
        }

        // Runs after the text changes, so the base class works with the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The negative half width and negative full height put the marker's bottom centre on the
        // point; getWidth() / 2 is integer division, so an odd width shifts it by half a pixel.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
