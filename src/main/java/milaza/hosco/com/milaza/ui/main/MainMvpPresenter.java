package milaza.hosco.com.milaza.ui.main;

/**
 * Three requests a main-screen presenter serves: seasons, unread notification total, permissions.
 */
public interface MainMvpPresenter {
  void getAllSeason();
  void getTotalNumberNotificationNotRead();
  void getPermissions();
}
