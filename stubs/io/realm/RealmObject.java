// Stand-in for Realm Java (io.realm.RealmObject): base class of the objects kept by the in-memory
// store of io.realm.Realm.
package io.realm;

/**
 * Base class of storable model classes. It has no fields, so Gson and Serializable see only the
 * model's own fields. A subclass needs a no-argument constructor; its non-static fields, except
 * transient and @Ignore ones, are what the store keeps.
 */
public abstract class RealmObject {
}
