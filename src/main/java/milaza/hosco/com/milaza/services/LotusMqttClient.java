/*
 * Wraps the Paho Android MQTT client behind a lazily created shared instance that builds,
 * connects, subscribes and disconnects clients. A getMqttClient call stores the context, creates a
 * client and starts an asynchronous connect. The connect options read stored credentials through
 * that context. On success the client gets an offline send buffer. Callers keep the returned
 * client and pass it to subscribe, unSubscribe, disconnect or release, whose outcomes are logged
 * and, where a listener is given, forwarded. The connect result arrives later, so a returned
 * client may not be connected yet.
 */
package milaza.hosco.com.milaza.services;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

public class LotusMqttClient {

    private static final String TAG = "LotusMqttClient";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LotusMqttClient instance;
    /**
     * Holds the client built by the latest getMqttClient call; the success callbacks set buffer
     * options on it.
     */
    private MqttAndroidClient mqttAndroidClient;
    /**
     * Read by getMqttConnectionOption to load the stored MQTT config, so it must be set before any
     * connect.
     */
    private Context mContext;

    public static LotusMqttClient getInstance() {
        if (instance == null) {
            instance = new LotusMqttClient();
        }
        return instance;
    }

    /**
     * Connects asynchronously and returns at once. When callBack is non-null, it gets the same
     * success or failure that the connect token reports. A MqttException thrown while starting the
     * connect is printed, and the unconnected client is still returned.
     */
    public MqttAndroidClient getMqttClient(Context context, String serverUri, String clientId,
                                           final IMqttActionListener callBack) {

        // Set first because building the connect options below reads preferences through it.
        mContext = context;
        mqttAndroidClient = new MqttAndroidClient(context, serverUri, clientId);

        try {
            mqttAndroidClient.connect(getMqttConnectionOption()).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // The caller hears of success before the buffer options are applied; an error
                    // while applying them is only logged.
                    if (callBack != null) {
                        callBack.onSuccess(asyncActionToken);
                    }
                    try {
                        AppLogger.d(TAG + "Success");
                        if (mqttAndroidClient != null) {
                            // Offline buffering is configured only after a connect succeeds.
                            mqttAndroidClient.setBufferOpts(getDisconnectedBufferOptions());
                        }
                    } catch (Exception ex) {
                        AppLogger.d(TAG + ex.getMessage());
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    AppLogger.d(TAG + "Failure " + exception.toString());
                    if (callBack != null) {
                        callBack.onFailure(asyncActionToken, exception);
                    }
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }

        return mqttAndroidClient;
    }

    /**
     * Same connect flow without a caller callback, so results are only logged.
     */
    public MqttAndroidClient getMqttClient(Context context, String serverUri, String clientId) {

        mContext = context;
        mqttAndroidClient = new MqttAndroidClient(context, serverUri, clientId);


        try {
            mqttAndroidClient.connect(getMqttConnectionOption()).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    mqttAndroidClient.setBufferOpts(getDisconnectedBufferOptions());
                    AppLogger.d(TAG + "Success");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    AppLogger.d(TAG + "Failure " + exception.toString());
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }

        return mqttAndroidClient;
    }

    /**
     * A MqttException from starting the disconnect reaches the caller; the asynchronous result is
     * only logged.
     */
    public void disconnect(@NonNull MqttAndroidClient client) throws MqttException {
        client.disconnect().setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                AppLogger.d(TAG + "Successfully disconnected");
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                AppLogger.d(TAG + "Failed to disconnected " + throwable.toString());
            }
        });
    }

    /**
     * Disconnects a client that is no longer used; null is ignored. A client whose service is not
     * bound yet refuses the request, and that failure is only printed.
     */
    public void release(@Nullable MqttAndroidClient client) {
        if (client == null) {
            return;
        }
        try {
            disconnect(client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private DisconnectedBufferOptions getDisconnectedBufferOptions() {
        // Keeps up to 100 messages in memory while disconnected. They are not persisted, and with
        // deleteOldestMessages false a full buffer keeps its older messages rather than dropping
        // them for new ones.
        DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
        disconnectedBufferOptions.setBufferEnabled(true);
        disconnectedBufferOptions.setBufferSize(100);
        disconnectedBufferOptions.setPersistBuffer(false);
        disconnectedBufferOptions.setDeleteOldestMessages(false);
        return disconnectedBufferOptions;
    }

    //provide the necessary MQTT connection details
    @NonNull
    private MqttConnectOptions getMqttConnectionOption() {
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // Enable an MQTT persistent session -
        // Clean session - false
        mqttConnectOptions.setCleanSession(false);
        // Paho reconnects on its own after a lost connection because automatic reconnect is on.
        mqttConnectOptions.setAutomaticReconnect(true);
        // Paho counts this in seconds: 240 s is 4 minutes.
        mqttConnectOptions.setConnectionTimeout(240);
        // Credentials are set only when a stored config exists; with none, the connect goes out
        // without a user name or password.
        MqttModel model = PrefUtils.getMqttConfig(mContext);
        if (model != null) {
            mqttConnectOptions.setUserName(model.getMqttUser());
            mqttConnectOptions.setPassword(model.getMqttPasswd().toCharArray());
        }
        return mqttConnectOptions;
    }

    /**
     * Starting the subscribe can throw MqttException to the caller; the asynchronous result is
     * only logged.
     */
    public void subscribe(@NonNull MqttAndroidClient mqttAndroidClient, @NonNull final String topic, int qos)
            throws MqttException {

        mqttAndroidClient.subscribe(topic, qos).setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                AppLogger.d(TAG + "Subscribe Successfully " + topic);
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                AppLogger.e(TAG + "Subscribe Failed " + topic);
            }
        });
    }

    /**
     * On success the listener runs before the log line, and on failure after it; a null listener
     * is skipped. Exceptions raised while sending the request are caught and printed, so the
     * declared MqttException does not reach the caller here.
     */
    public void subscribe(@NonNull MqttAndroidClient mqttAndroidClient, @NonNull final String topic, int qos,
                          final IMqttActionListener listener)
            throws MqttException {
        try {
            mqttAndroidClient.subscribe(topic, qos).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    if (listener != null) {
                        listener.onSuccess(iMqttToken);
                    }
                    AppLogger.d(TAG + "Subscribe Successfully " + topic);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    AppLogger.e(TAG + "Subscribe Failed " + topic);
                    if (listener != null) {
                        listener.onFailure(iMqttToken, throwable);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asynchronous unsubscribe whose result is only logged. As in subscribe, errors raised while
     * sending the request (such as a client whose service is not bound yet) are caught and printed.
     */
    public void unSubscribe(@NonNull MqttAndroidClient mqttAndroidClient, @NonNull final String topic)
            throws MqttException {
        try {
            mqttAndroidClient.unsubscribe(topic).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    AppLogger.d(TAG + "UnSubscribe Successfully " + topic);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    AppLogger.e(TAG + "UnSubscribe Failed " + topic);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
