package milaza.hosco.com.milaza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import milaza.hosco.com.milaza.common.Constants;

/**
 * Makes sure location (GPS) is switched on before a location lookup.
 */
public class GpsUtils {

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }

    private final Activity activity;
    private final LocationManager locationManager;

    public GpsUtils(Activity activity) {
        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Reports true at once when GPS is already on or the location settings are satisfied. When
     * the user can switch it on, shows the system dialog and reports nothing: the answer comes to
     * the activity's onActivityResult with request code Constants.GPS_REQUEST (1001). In every
     * other case (no settings service, no dialog possible) it reports false.
     */
    public void turnGPSOn(final onGpsListener listener) {
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.gpsStatus(true);
            return;
        }
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();
        try {
            SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
            settingsClient.checkLocationSettings(settingsRequest)
                    .addOnSuccessListener(activity, response -> listener.gpsStatus(true))
                    .addOnFailureListener(activity, e -> {
                        if (e instanceof ResolvableApiException) {
                            try {
                                ((ResolvableApiException) e).startResolutionForResult(activity, Constants.GPS_REQUEST);
                                return;
                            } catch (IntentSender.SendIntentException sendException) {
                                AppLogger.e("GpsUtils: cannot show the location dialog: " + sendException.getMessage());
                            }
                        }
                        listener.gpsStatus(false);
                    });
        } catch (RuntimeException e) {
            AppLogger.e("GpsUtils: location settings unavailable: " + e.getMessage());
            listener.gpsStatus(false);
        }
    }
}
