package milaza.hosco.com.milaza.ui.seasons.newseason.model;

/**
 * The season the server created from a NewSeasonRequest. The screen only needs to know that one
 * came back, so no field is read from it.
 */
public class NewSeasonResponse {
}
