// Stand-in for Realm Java (io.realm.RealmQuery): filters the objects of one class in the
// in-memory store of io.realm.Realm.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A query over the stored objects of one class. Each equalTo adds a condition; all must hold.
 * Field names are the Java field names of the model class.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    /**
     * The first stored object (in insertion order) that matches, or null.
     */
    public E findFirst() {
        for (E row : realm.rowsOf(clazz)) {
            if (matches(row)) {
                return row;
            }
        }
        return null;
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * Numbers compare by value whatever their boxed type, so a long field matches an Integer.
     */
    private boolean matches(E row) {
        for (int i = 0; i < fieldNames.size(); i++) {
            Object actual = Realm.readField(row, fieldNames.get(i));
            Object expected = values.get(i);
            if (actual instanceof Number && expected instanceof Number) {
                if (((Number) actual).longValue() != ((Number) expected).longValue()) {
                    return false;
                }
            } else if (expected == null ? actual != null : !expected.equals(actual)) {
                return false;
            }
        }
        return true;
    }
}
