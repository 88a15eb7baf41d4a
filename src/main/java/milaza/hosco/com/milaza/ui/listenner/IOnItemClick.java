/*
 * Callback for a tapped list item, receiving the item and its position.
 */
package milaza.hosco.com.milaza.ui.listenner;

public interface IOnItemClick<T> {
    void onItemClick(T item, int position);
}
