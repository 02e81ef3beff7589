// Stands in for io.realm.RealmResults (Realm Java): the objects a query matched, as they were when
// it ran.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(List<E> matches) {
        super(matches);
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E object : this) {
            Realm.STORE.remove(object);
        }
        clear();
        return any;
    }
}
