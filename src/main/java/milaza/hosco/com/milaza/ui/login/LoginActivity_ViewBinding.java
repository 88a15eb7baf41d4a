/*
 * Wires LoginActivity's fields and click handling to the views of its layout. The constructor
 * looks up each view by id and casts it into the matching field. For the six clickable views it
 * installs a debouncing listener that forwards the view to onViewClicked, which switches on its
 * id. Each clickable view is also kept in a private field so unbind can later detach its listener.
 * unbind nulls the activity's fields and those listeners, releasing the references, and it may run
 * only once.
 */
package milaza.hosco.com.milaza.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import milaza.hosco.com.milaza.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    private LoginActivity target;

    /**
     * Held only so unbind can remove the listener. tvMissPass, btnLogin and tv_try_use have no
     * field on the activity, so these are their only references here.
     */
    private View hotlineClick;
    private View loginClick;
    private View hidePassClick;
    private View tryUseClick;
    private View languageClick;
    private View missPassClick;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the activity's
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View view) {
        this.target = target;

        View view1;

        // The required lookups throw when an id is missing from the layout or has the wrong type,
        // so a layout change that drops one of these views fails at bind time rather than later.
        target.etCode = Utils.findRequiredViewAsType(view, R.id.etCode, "field 'etCode'", EditText.class);
        target.etUserName = Utils.findRequiredViewAsType(view, R.id.etUserName, "field 'etUserName'", EditText.class);
        target.etPass = Utils.findRequiredViewAsType(view, R.id.etPass, "field 'etPass'", EditText.class);
        view1 = Utils.findRequiredView(view, R.id.tvHotline, "field 'tvHotline' and method 'onViewClicked'");
        target.tvHotline = Utils.castView(view1, R.id.tvHotline, "field 'tvHotline'", TextView.class);
        hotlineClick = view1;
        // DebouncingOnClickListener collapses taps that arrive back to back into one call of
        // onViewClicked.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(view, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.tvLanguage, "field 'tvLanguage' and method 'onViewClicked'");
        target.tvLanguage = Utils.castView(view1, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
        languageClick = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.ic_show_hide_pass, "field 'img_hide_pass' and method 'onViewClicked'");
        target.img_hide_pass = Utils.castView(view1, R.id.ic_show_hide_pass, "field 'img_hide_pass'", ImageView.class);
        hidePassClick = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound for clicks only; the activity keeps no field for this view.
        view1 = Utils.findRequiredView(view, R.id.tvMissPass, "method 'onViewClicked'");
        missPassClick = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.btnLogin, "method 'onViewClicked'");
        loginClick = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.tv_try_use, "method 'onViewClicked'");
        tryUseClick = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes any second unbind throw here instead of touching the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCode = null;
        target.etUserName = null;
        target.etPass = null;
        target.tvHotline = null;
        target.tvVersion = null;
        target.tvLanguage = null;
        target.img_hide_pass = null;

        // Removing the listeners stops the anonymous classes, which capture the activity, from
        // keeping it reachable through these views.
        hotlineClick.setOnClickListener(null);
        hotlineClick = null;
        languageClick.setOnClickListener(null);
        languageClick = null;
        hidePassClick.setOnClickListener(null);
        hidePassClick = null;
        missPassClick.setOnClickListener(null);
        missPassClick = null;
        loginClick.setOnClickListener(null);
        loginClick = null;
        tryUseClick.setOnClickListener(null);
        tryUseClick = null;
    }
}
