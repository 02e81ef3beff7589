// Stands in for io.realm.Realm (Realm Java), whose native library cannot run on a JVM: an
// in-memory object store shared by every instance in the process. Realm.init empties it, so the
// store starts empty with each application.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm {

    /** Every stored object, in the order stored. */
    static final List<Object> STORE = new ArrayList<>();

    private boolean closed;
    private boolean inTransaction;

    private Realm() {
    }

    public static void init(Context context) {
        STORE.clear();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * Unlike Realm, which throws when no write transaction is open, this stub creates and stores
     * the object whether or not beginTransaction was called.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            STORE.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    /**
     * Realm returns a new managed copy and throws for a class with no primary key; this stub
     * stores and returns the argument itself, replacing a stored object of the same class with an
     * equal key, or else appending it.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = value(object, key);
            for (int i = 0; i < STORE.size(); i++) {
                Object stored = STORE.get(i);
                if (stored.getClass() == object.getClass() && equal(value(stored, key), value)) {
                    STORE.set(i, object);
                    return object;
                }
            }
        }
        if (!STORE.contains(object)) {
            STORE.add(object);
        }
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        if (objects != null) {
            for (E object : objects) {
                copies.add(copyToRealmOrUpdate(object));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        for (int i = STORE.size() - 1; i >= 0; i--) {
            if (STORE.get(i).getClass() == clazz) {
                STORE.remove(i);
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> all = new ArrayList<>();
        for (Object stored : STORE) {
            if (stored.getClass() == clazz) {
                all.add(clazz.cast(stored));
            }
        }
        return new RealmQuery<>(all);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return value(object, c.getDeclaredField(fieldName));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }

    private static Object value(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
