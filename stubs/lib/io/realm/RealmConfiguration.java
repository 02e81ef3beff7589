// Stands in for io.realm.RealmConfiguration (Realm Java). The in-memory store has no file and no
// schema, so there is nothing to configure.
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
