/*
 * Connects the three views of ImageCollectionAdapter.ImageViewHolder to their fields. The
 * constructor looks each one up by id in the source view and assigns it to the holder; unbind
 * later sets those fields and the stored target back to null so the holder stops referring to the
 * views.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.farminfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import milaza.hosco.com.milaza.R;

public class ImageCollectionAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private ImageCollectionAdapter.ImageViewHolder target;

    @UiThread
    public ImageCollectionAdapter$ImageViewHolder_ViewBinding(ImageCollectionAdapter.ImageViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the message names the field.
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageCollectionAdapter.ImageViewHolder target = this.target;
        // Target is cleared before the fields, so a second unbind call throws here instead of
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDelete = null;
        target.ivImage = null;
        target.tvOrder = null;
    }
}
