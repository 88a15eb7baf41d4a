/*
 * Fragment whose only job is to inflate fragment_data_error.
 */
package milaza.hosco.com.milaza.ui.error;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import milaza.hosco.com.milaza.R;

public class DataErrorFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, for example
     * after a configuration change.
     */
    public DataErrorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_data_error, container, false);
        return rootView;
    }


}
