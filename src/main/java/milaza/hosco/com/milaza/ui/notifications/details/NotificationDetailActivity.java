/*
 * Fills a fixed layout from one NotiModel taken from the launching intent. It sets the toolbar
 * title first, then the text fields if the extra is present. On back, it plays a slide animation
 * toward the right.
 */
package milaza.hosco.com.milaza.ui.notifications.details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import java.io.Serializable;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.ui.base.BaseActivity;
import milaza.hosco.com.milaza.ui.notifications.model.NotiModel;
import milaza.hosco.com.milaza.utils.CommonUtils;

/**
 * Shows one notification, passed as the Serializable NotiModel extra "DATA": its title, time and
 * full message. Without the extra the fields stay empty.
 */
public class NotificationDetailActivity extends BaseActivity {

    @Override
    protected int getContentResource() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        setToolbarTitle(getString(R.string.title_notifications));
        // The null check on the intent keeps a missing intent from failing; the extra then counts
        // as absent.
        Serializable extra = getIntent() != null ? getIntent().getSerializableExtra("DATA") : null;
        // instanceof is false for null, so a missing extra or a value of another type skips
        // filling the fields.
        if (extra instanceof NotiModel) {
            NotiModel model = (NotiModel) extra;
            TextView tvTitle = findViewById(R.id.tvNotiDetailTitle);
            TextView tvTime = findViewById(R.id.tvNotiDetailTime);
            TextView tvMessage = findViewById(R.id.tvNotiDetailMessage);
            tvTitle.setText(model.getTitle());
            // The detail screen shows the time through getTimeFromString, while the list shows a
            // relative time.
            tvTime.setText(CommonUtils.getTimeFromString(model.getCreatedAt()));
            tvMessage.setText(model.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed has started finishing the activity, so it replaces
        // that finish's transition.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public void showErrorScreen() {

    }
}
