// Stand-in for Realm Java's RealmObject: the copies Realm.copyToRealm stores are managed and can be deleted.
package io.realm;

public abstract class RealmObject {

    boolean managed;

    public void deleteFromRealm() {
        if (!managed)
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        Realm.remove(this);
        managed = false;
    }
}
