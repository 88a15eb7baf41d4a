// Stand-in for Realm Java (io.realm.Realm): an in-memory store per configuration name that keeps
// copies of RealmObjects and finds them by field values.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * A handle on one named store. The store lives as long as the process (nothing is written to
 * disk) and is shared by every Realm opened with the same configuration name. Objects handed to
 * the store are copied; the stored ("managed") instances are the ones queries return, so changing
 * them changes the store. Writes must happen between beginTransaction and commitTransaction.
 */
public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Must be called once before any Realm is opened.
     */
    public static synchronized void init(Context context) {
        initialized = true;
    }

    /**
     * Opens the store named by configuration, creating it empty the first time. If the store was
     * created with another schema version it is emptied when the configuration allows it,
     * otherwise this throws IllegalStateException.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (Realm.class) {
            if (!initialized) {
                throw new IllegalStateException("Call Realm.init(Context) before opening a Realm");
            }
        }
        synchronized (STORES) {
            Store store = STORES.get(configuration.getName());
            if (store == null) {
                store = new Store(configuration.getSchemaVersion());
                STORES.put(configuration.getName(), store);
            } else if (store.schemaVersion != configuration.getSchemaVersion()) {
                if (!configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    throw new IllegalStateException("Migration is required for " + configuration.getName());
                }
                synchronized (store) {
                    store.rows.clear();
                    store.schemaVersion = configuration.getSchemaVersion();
                }
            }
            return new Realm(store);
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Opens the store of the configuration given to setDefaultConfiguration, or of a default
     * configuration when none was given.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            configuration = new RealmConfiguration.Builder().build();
        }
        return getInstance(configuration);
    }

    /**
     * Starts a query over the stored objects of clazz.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Releases this handle. The store itself stays for the process, so only an open transaction
     * is dropped.
     */
    public void close() {
        inTransaction = false;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already open");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        requireTransaction();
        inTransaction = false;
    }

    /**
     * Stores object and returns the stored instance. An object that is already stored is returned
     * as it is. When a stored object has the same primary key, its values are overwritten with
     * object's and it is returned; otherwise a copy of object is added. The class must have a
     * @PrimaryKey field.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        requireTransaction();
        Field key = primaryKeyOf(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        synchronized (store) {
            List<RealmObject> rows = store.rows.get(object.getClass());
            if (rows == null) {
                rows = new ArrayList<>();
                store.rows.put(object.getClass(), rows);
            }
            Object keyValue = readField(object, key);
            for (RealmObject row : rows) {
                if (row == object) {
                    return object;
                }
            }
            for (RealmObject row : rows) {
                Object rowValue = readField(row, key);
                if (keyValue == null ? rowValue == null : keyValue.equals(rowValue)) {
                    copyFields(object, row);
                    @SuppressWarnings("unchecked")
                    E existing = (E) row;
                    return existing;
                }
            }
            E copy = copyOf(object);
            rows.add(copy);
            return copy;
        }
    }

    /**
     * A snapshot of the stored objects of clazz, for RealmQuery.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rowsOf(Class<E> clazz) {
        synchronized (store) {
            List<RealmObject> rows = store.rows.get(clazz);
            return rows == null ? new ArrayList<E>() : new ArrayList<>((List<E>) rows);
        }
    }

    /**
     * Reads the stored field called name of object (declared in its class or a superclass).
     */
    static Object readField(Object object, String name) {
        for (Field field : fieldsOf(object.getClass())) {
            if (field.getName().equals(name)) {
                return readField(object, field);
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + object.getClass().getSimpleName());
    }

    private void requireTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    private static Field primaryKeyOf(Class<?> clazz) {
        for (Field field : fieldsOf(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The stored fields of clazz and its superclasses: not static, not transient, not @Ignore.
     */
    private static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    private static Object readField(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : fieldsOf(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new instance made with the no-argument constructor, with the stored fields of object.
     */
    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(object.getClass().getSimpleName() + " needs a no-argument constructor", e);
        }
    }

    /**
     * The objects of one named store, by class.
     */
    private static class Store {
        final Map<Class<?>, List<RealmObject>> rows = new HashMap<>();
        long schemaVersion;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }
    }
}
