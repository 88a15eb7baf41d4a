/*
 * Shows a fixed screen by inflating fragment_noti_home and attaching nothing else; newInstance
 * builds a fresh instance with no arguments or saved state.
 */
package milaza.hosco.com.milaza.ui.notihome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import milaza.hosco.com.milaza.R;

public class NotiHomeFragment extends Fragment {

    public static Fragment newInstance() {
        return new NotiHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_noti_home, container, false);
    }
}
