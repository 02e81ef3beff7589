// Stands in for io.realm.Sort (Realm Java): the order of findAllSorted.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
