// Stand-in for Realm Java's Realm (its native runtime doesn't load here): a store in memory, one per
// process, that keeps copies of the objects the app copies in. As in Realm, changes need a write transaction.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static Context applicationContext;
    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    // Every instance opens the same store, so they share one transaction, as instances of one Realm file do.
    private static boolean inTransaction;

    private Realm() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static Realm getDefaultInstance() {
        return getInstance(new RealmConfiguration.Builder().build());
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (applicationContext == null)
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (tables) {
            return new RealmQuery<>(clazz, new ArrayList<>(table(clazz)));
        }
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // An exception keeps the changes made so far, while Realm cancels the transaction and
            // undoes them.
            inTransaction = false;
        }
    }

    /**
     * Stores a copy of the object's fields (a list field gets a list of its own) and returns the copy.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        try {
            E copy = (E) object.getClass().getConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()))
                        continue;
                    field.setAccessible(true);
                    Object value = field.get(object);
                    // List elements and object fields stay shared, while Realm copies linked
                    // objects in as well.
                    if (value instanceof RealmList)
                        value = new RealmList<>(((RealmList<?>) value).toArray());
                    field.set(copy, value);
                }
            }
            copy.managed = true;
            synchronized (tables) {
                table(copy.getClass()).add(copy);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    static void remove(RealmObject object) {
        checkInTransaction();
        synchronized (tables) {
            table(object.getClass()).remove(object);
        }
    }

    private static void checkInTransaction() {
        if (!inTransaction)
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    private static List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }
}
