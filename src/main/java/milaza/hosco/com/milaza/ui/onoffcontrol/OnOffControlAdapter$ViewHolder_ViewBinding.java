/*
 * Wires the four text views of an on-off history row onto a holder and unwires them again. The
 * constructor looks each one up by id inside the row view and stores it in the holder's field.
 * unbind sets those fields back to null so the holder stops referring to the views.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class OnOffControlAdapter$ViewHolder_ViewBinding implements Unbinder{
    private OnOffControlAdapter.ViewHolder target;

    @UiThread
    public OnOffControlAdapter$ViewHolder_ViewBinding(OnOffControlAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the row layout or the view isn't a
        // TextView, so a layout mismatch fails when the row is bound.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTimeOn = Utils.findRequiredViewAsType(source, R.id.tvTimeOn, "field 'tvTimeOn'", TextView.class);
        target.tvTotalTimeTitle = Utils.findRequiredViewAsType(source, R.id.tvTotalTimeTitle, "field 'tvTotalTimeTitle'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnOffControlAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTimeOn = null;
        target.tvTotalTimeTitle = null;
        target.tvTotalTime = null;
    }
}
