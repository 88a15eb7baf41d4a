/*
 * Carries no data; only its type tells receivers which event this is.
 */
package milaza.hosco.com.milaza.events;

public class AddFarmEvent {
}
