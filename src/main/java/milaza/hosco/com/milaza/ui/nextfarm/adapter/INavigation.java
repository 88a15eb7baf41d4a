/*
 * Click callback for a row or for its icon, identified by adapter position.
 */
package milaza.hosco.com.milaza.ui.nextfarm.adapter;

public interface INavigation {
    void onViewClick(int position);
    void onIconClick(int position);
}
