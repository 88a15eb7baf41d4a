package milaza.hosco.com.milaza.db;

import io.realm.Realm;

import milaza.hosco.com.milaza.model.db.FarmListObjDb;

/**
 * Holds one Realm of the default configuration (set up in NextFarmApplication) for the thread
 * that first asks for it, which is the main thread. Callers open write transactions on
 * getRealm() themselves.
 */
public class RealmController {

    private static RealmController instance;

    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static synchronized RealmController getInstance() {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * The saved sensor selection of this user for this farm, or null if none was saved. When
     * several rows match (FarmListObjDb gives every new object a fresh id), the first is returned.
     */
    public FarmListObjDb getFarmListObjDb(String userId, int farmId) {
        return realm.where(FarmListObjDb.class)
                .equalTo("userId", userId)
                .equalTo("farmId", farmId)
                .findFirst();
    }
}
