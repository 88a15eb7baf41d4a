package milaza.hosco.com.milaza.ui.base.interfaces;

/**
 * Base type of a page response whose items are of type T. It declares no fields of its own.
 */
public class BaseRequestPageModelResponse<T> {
}
