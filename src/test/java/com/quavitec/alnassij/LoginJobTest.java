/*
 * Covers the login screen's field checks and two refusals from the stub server, and confirms that
 * neither refusal signs anyone in or stores a user.
 */
package com.quavitec.alnassij;

import android.widget.EditText;

import com.quavitec.alnassij.Login.LoginActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login (job 4): its checks and the service's refusals; the success path is AppTestBase.signIn. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void emptyFieldsAreFlaggedAndRefusalsShowTheirMessageOnceAfterTheRetry() throws Exception {
        // launch fills the store first, and the screen is then started on its own rather than from
        // the Splash intent.
        launch();
        LoginActivity login = start(LoginActivity.class, null);
        EditText mobile = (EditText) login.findViewById(R.id.mobile_no);
        EditText password = (EditText) login.findViewById(R.id.password);
        // Both fields are empty, and only the mobile field is flagged at this click; a password of
        // spaces is then flagged as empty.
        login.findViewById(R.id.btn_signin).performClick();
        assertEquals("Please enter the mobile number", mobile.getError().toString());
        mobile.setText(MOBILE);
        password.setText("  ");
        login.findViewById(R.id.btn_signin).performClick();
        assertEquals("Please enter the password", password.getError().toString());

        String[][] cases = {{"0599999999", PASSWORD, "No account for this mobile number"}, {MOBILE, "654321", "Wrong password"}};
        for (int i = 0; i < cases.length; i++) {
            final String message = cases[i][2];
            mobile.setText(cases[i][0]);
            password.setText(cases[i][1]);
            login.findViewById(R.id.btn_signin).performClick();
            waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
            // Each refusal must add exactly one toast, so after attempt i there are i + 1.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            // Each refused attempt adds two dialogs, so after attempt i there are 2 × (i + 1).
            assertEquals("a progress per attempt", 2 * (i + 1), ShadowDialog.getShownDialogs().size());
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        // After both refusals no screen has been started and the Realm holds no user.
        assertNull(DatabaseHelper.getUser(login.realm));
    }
}
