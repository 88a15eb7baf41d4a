package milaza.hosco.com.milaza.services;

/**
 * Sensor kinds. toString returns the key of the sensor's value in the "Data" object of an MQTT
 * DATA packet, which is also the sensor's Type sent by the server.
 */
public enum SensorType {

    PH("PH"),
    EC("EC"),
    TempA("TempA"),
    TempG("TempG"),
    HumiA("HumiA"),
    HumiG("HumiG"),
    Light("Light");

    private final String name;

    SensorType(String s) {
        name = s;
    }

    public String toString() {
        return this.name;
    }
}
