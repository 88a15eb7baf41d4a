/*
 * Holds one boolean flag, false by default, which the constructor sets and setUp can change later.
 */
package milaza.hosco.com.milaza.model;

public class PostNoti {

    boolean Up=false;

    public PostNoti(boolean up) {
    this.Up = up;
    }

    public boolean isUp() {
        return Up;
    }

    public void setUp(boolean up) {
        Up = up;
    }


}
