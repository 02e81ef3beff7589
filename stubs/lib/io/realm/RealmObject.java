// Stands in for io.realm.RealmObject (Realm Java): base of the stored classes. It has no fields,
// so Gson reads and writes the subclasses as they are.
package io.realm;

public abstract class RealmObject {

    public final void deleteFromRealm() {
        Realm.STORE.remove(this);
    }
}
