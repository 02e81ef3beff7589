/*
 * Checks the launcher route: a first launch fills the Realm store from the service and opens
 * Login, and once a customer is signed in a new launch opens Main instead. The store is read back
 * directly through DatabaseHelper.
 */
package com.quavitec.alnassij;

import android.content.Intent;

import com.quavitec.alnassij.Login.LoginActivity;
import com.quavitec.alnassij.Main.MainActivityNew;
import com.quavitec.alnassij.Splash.SplashActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;

import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class LaunchJobTest extends AppTestBase {

    @Test
    public void launcherFillsTheStoreAndOpensLoginThenMainWhenSignedIn() throws Exception {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Realm realm = DatabaseHelper.OpenConnection();
        assertNotNull(DatabaseHelper.getSystemActivity(realm));
        assertFalse(DatabaseHelper.getCountries(realm).isEmpty());
        assertFalse(DatabaseHelper.getBankList(realm).isEmpty());

        signIn();
        // signIn has stored the customer, so this second Splash start goes straight to Main.
        next = waitForNextActivity(start(SplashActivity.class, null));
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
    }
}
