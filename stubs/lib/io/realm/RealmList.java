// Stands in for io.realm.RealmList (Realm Java): a plain list, which Gson can fill through its
// no-argument constructor.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
