package milaza.hosco.com.milaza.utils;

/**
 * Receives keyboard height changes from KeyboardHeightProvider.
 */
public interface KeyboardHeightObserver {

    /**
     * @param height      keyboard height in pixels, 0 when the keyboard is hidden
     * @param orientation Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
