/*
 * Holds settings that Gson reads from one JSON object: a hotline number, a terms-of-use URL, the
 * MQTT broker host, port, user and password, and a control delay value. The hotline and terms URL
 * lack @Expose, so a Gson instance set to require that annotation skips them while still reading
 * the others.
 */
package milaza.hosco.com.milaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MqttModel {
    /**
     * Defaults to an empty string when Hotline is absent; termsOfUseUrl has no such default and
     * stays null.
     */
    @SerializedName("Hotline")
    private String hotLine = "";

    public String getHotLine() {
        return hotLine;
    }

    public void setHotLine(String hotLine) {
        this.hotLine = hotLine;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    public void setTermsOfUseUrl(String termsOfUseUrl) {
        this.termsOfUseUrl = termsOfUseUrl;
    }

    @SerializedName("TermsOfUseUrl")
    private String termsOfUseUrl;
    @SerializedName("MqttHost")
    @Expose
    private String mqttHost;
    /**
     * Boxed Integer, so it is null when MqttPort is missing, and unboxing it into an int would
     * then throw NullPointerException.
     */
    @SerializedName("MqttPort")
    @Expose
    private Integer mqttPort;
    @SerializedName("MqttUser")
    @Expose
    private String mqttUser;
    @SerializedName("MqttPasswd")
    @Expose
    private String mqttPasswd;

    /**
     * Primitive, so a missing TimeDelayControl reads as 0.
     */
    @SerializedName("TimeDelayControl")
    @Expose
    private int timeDelayControl;

    public String getMqttHost() {
        return mqttHost;
    }

    public void setMqttHost(String mqttHost) {
        this.mqttHost = mqttHost;
    }

    public Integer getMqttPort() {
        return mqttPort;
    }

    public void setMqttPort(Integer mqttPort) {
        this.mqttPort = mqttPort;
    }

    public String getMqttUser() {
        return mqttUser;
    }

    public void setMqttUser(String mqttUser) {
        this.mqttUser = mqttUser;
    }

    public String getMqttPasswd() {
        return mqttPasswd;
    }

    public void setMqttPasswd(String mqttPasswd) {
        this.mqttPasswd = mqttPasswd;
    }

    public int getTimeDelayControl() {
        return timeDelayControl;
    }

    public void setTimeDelayControl(int timeDelayControl) {
        this.timeDelayControl = timeDelayControl;
    }
}
