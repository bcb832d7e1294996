// Stand-in for Realm Java's RealmResults: the objects a query found, at the time it ran.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(List<E> objects) {
        super(objects);
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty())
            return false;
        for (E object : this)
            object.deleteFromRealm();
        clear();
        return true;
    }
}
