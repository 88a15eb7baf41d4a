/*
 * Declares an empty public class with no fields, methods or explicit superclass.
 */
package milaza.hosco.com.milaza.ui.base.presenter;

public class BaseFarmSeasonPresenter {
}
