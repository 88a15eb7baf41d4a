/*
 * Declares no methods; AuthLocalDataSource implements it and hands it out as a lazily created
 * singleton.
 */
package milaza.hosco.com.milaza.network.source.local;

public interface IAuthLocalDataSource {
}
