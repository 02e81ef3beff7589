// Stands in for io.realm.RealmQuery (Realm Java): filters the stored objects of one class by their
// fields, named as in the Java class.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {

    private final List<E> matches;

    RealmQuery(List<E> matches) {
        this.matches = matches;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        for (int i = matches.size() - 1; i >= 0; i--) {
            if (!Realm.equal(Realm.value(matches.get(i), fieldName), value)) {
                matches.remove(i);
            }
        }
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        for (int i = matches.size() - 1; i >= 0; i--) {
            Object field = Realm.value(matches.get(i), fieldName);
            // Text fields holding numbers are compared by value in this stub, whereas Realm
            // rejects lessThan on a string field.
            if (field == null || Double.parseDouble(field.toString()) >= value) {
                matches.remove(i);
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        // The results are a fixed copy in this stub, whereas Realm's RealmResults stay live and
        // follow later changes.
        return new RealmResults<>(matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAllSorted(final String fieldName, final Sort sortOrder) {
        List<E> sorted = new ArrayList<>(matches);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.value(a, fieldName);
                Comparable<Object> y = (Comparable<Object>) Realm.value(b, fieldName);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<>(sorted);
    }
}
