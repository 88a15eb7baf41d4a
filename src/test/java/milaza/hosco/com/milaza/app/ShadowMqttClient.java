package milaza.hosco.com.milaza.app;

import java.util.concurrent.atomic.AtomicLong;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the host (see TestNextFarmApplication): Paho makes a client id from System.nanoTime(),
 * which Robolectric holds still until its clock is advanced. Screens that connect in the same step
 * would get one id, so Paho's service would hand them one connection, and a screen releasing its
 * client would cut the other's. On a device two calls never read the same time; here an id is
 * still "paho" and the time, but always later than the one given before.
 */
@Implements(MqttClient.class)
public class ShadowMqttClient {
    private static final AtomicLong LAST = new AtomicLong();

    @Implementation
    public static String generateClientId() {
        return "paho" + LAST.updateAndGet(last -> Math.max(last + 1, System.nanoTime()));
    }
}
