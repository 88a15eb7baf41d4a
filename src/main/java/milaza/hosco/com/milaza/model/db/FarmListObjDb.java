/*
 * A Realm record tying a user id and a farm id to sensor data kept as a single string.
 */
package milaza.hosco.com.milaza.model.db;

import android.support.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class FarmListObjDb extends RealmObject {
    @PrimaryKey
    private String id;
    private String userId;
    private int farmId;
    private String dataSensor;

    /**
     * Each new instance gets a random UUID as its primary key, so two records with the same userId
     * and farmId are separate rows.
     */
    public FarmListObjDb() {
        this.id = UUID.randomUUID().toString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFarmId() {
        return farmId;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    /**
     * Reads and writes the dataSensor field, despite the getter and setter names.
     */
    public String getListSensor() {
        return dataSensor;
    }

    public void setListSensor(String dataSensor) {
        this.dataSensor = dataSensor;
    }

    @NonNull
    @Override
    public String toString() {
        return "userId: " + userId + ", farmId: " + farmId + ", data: " + dataSensor;
    }
}
