/*
 * Checks the shared reply rules and the local store behind the main screen, under Robolectric so
 * that string resources resolve through a real context. Server replies are not sent over a
 * network: each one is a JSON text parsed by Gson into the same ResponseObject type the screens
 * receive. The static helpers from BaseActivity are called directly: CheckResponse decides
 * success, getErrorMessage turns an error number into text for a given request, and
 * getNumberFormatted formats amounts. The last two tests go through DatabaseHelper, which saves
 * and reads the configuration rows and the signed-in user.
 */
package com.quavitec.alnassij;

import android.content.Context;

import com.google.gson.Gson;
import com.quavitec.alnassij.ServerConnection.ApplicationConfiguration;
import com.quavitec.alnassij.ServerConnection.ResponseObject;
import com.quavitec.alnassij.ServerConnection.SingleObjectHeader;
import com.quavitec.alnassij.Utilities.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.realm.Realm;

import static com.quavitec.alnassij.Utilities.BaseActivity.CheckResponse;
import static com.quavitec.alnassij.Utilities.BaseActivity.getErrorMessage;
import static com.quavitec.alnassij.Utilities.BaseActivity.getNumberFormatted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules every screen's reply handling and the main screen's rows rest on. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {
    /**
     * Used only to turn R.string ids into text, so the tests can compare against the same
     * resources getErrorMessage reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Parsing raw JSON lets a test send exactly what a server might send, including a reply with
     * no Result at all, as "{}" does.
     */
    private static ResponseObject reply(String json) {
        return new Gson().fromJson(json, ResponseObject.class);
    }

    private static ResponseObject error(int number) {
        // Every error reply carries the fixed message "server says", so a test can tell when the
        // server's own text is passed through instead of an app string.
        return reply("{\"Result\":{\"_ErrNo\":" + number + ",\"_ErrMsg\":\"server says\"}}");
    }

    private String text(int id) {
        return context.getString(id);
    }

    @Test
    public void onlyAResultWithErrorZeroIsASuccess() {
        // Only error number 0 counts as success; a reply without Result and a null reply both give
        // false rather than throwing.
        assertTrue(CheckResponse(error(0)));
        assertFalse(CheckResponse(error(1)));
        assertFalse(CheckResponse(reply("{}")));
        assertFalse(CheckResponse(null));
    }

    @Test
    public void errorNumbersMapToTheTextOfTheirRequest() {
        // Success gives an empty string, not null.
        assertEquals("", getErrorMessage(error(0), 1, context));
        // A null reply and a reply with no Result both fall back to the generic error text.
        assertEquals(text(R.string.error_occured), getErrorMessage(null, 1, context));
        assertEquals(text(R.string.error_occured), getErrorMessage(reply("{}"), 1, context));
        assertEquals(text(R.string.no_data_for_customer), getErrorMessage(error(1), 1, context));
        assertEquals(text(R.string.wrong_password), getErrorMessage(error(4), 1, context));
        assertEquals(text(R.string.user_already_registered), getErrorMessage(error(20), 2, context));
        // 6 is an SMS failure on register but a wrong code when sending the code
        assertEquals(text(R.string.error_in_sending_sms), getErrorMessage(error(6), 2, context));
        assertEquals(text(R.string.activiation_code_is_wrong), getErrorMessage(error(6), 13, context));
        assertEquals(text(R.string.no_data_found), getErrorMessage(error(1), 14, context));
        // For request 10, an error number with no text of its own (100) returns the server's
        // message as it came.
        assertEquals("server says", getErrorMessage(error(100), 10, context));
        // The same error 1 that has its own text on request 1 gets only the generic text on
        // request 11, so the mapping depends on the request as well as the number.
        assertEquals(text(R.string.error_occured), getErrorMessage(error(1), 11, context));
    }

    @Test
    public void numbersAreFormattedTheUsWay() {
        // Commas group the thousands and a dot marks the decimals; one decimal digit stays one
        // digit.
        assertEquals("1,234,567.5", getNumberFormatted("1234567.5"));
        // The result is cut to three decimals, and 2.34567 rounds up to 2.346.
        assertEquals("2.346", getNumberFormatted("2.34567"));
    }

    @Test
    public void mainRowsAreTheShownOnesInTheirOrder() {
        // Four rows: ID 0 at order 3, ID 1 at order 1 but hidden ("1"), ID 6 at order 2, and ID 4
        // at order 4.
        SingleObjectHeader user = new Gson().fromJson("{\"ApplicationConfiguration\":["
                + "{\"ID\":0,\"Order\":3,\"Hide\":\"0\"},{\"ID\":1,\"Order\":1,\"Hide\":\"1\"},"
                + "{\"ID\":6,\"Order\":2,\"Hide\":\"0\"},{\"ID\":4,\"Order\":4,\"Hide\":\"0\"}]}", SingleObjectHeader.class);
        Realm realm = DatabaseHelper.OpenConnection();
        DatabaseHelper.SaveApplicationConfiguration(realm, user);
        List<ApplicationConfiguration> rows = DatabaseHelper.getApplicationConfiguration(realm);
        // The hidden ID 1 is dropped, leaving three rows sorted by Order: ID 6 (order 2), then ID
        // 0 (order 3), then ID 4.
        assertEquals(3, rows.size());
        assertEquals(6, rows.get(0).getID());
        assertEquals(0, rows.get(1).getID());
        // The used-machine query reads the same saved rows and gives two, with ID 0 first.
        List<ApplicationConfiguration> used = DatabaseHelper.getUsedMachinceApplicationConfiguration(realm);
        assertEquals(2, used.size());
        assertEquals(0, used.get(0).getID());
    }

    @Test
    public void theSignedInUserIsStoredWithoutThePassword() {
        Realm realm = DatabaseHelper.OpenConnection();
        // The JSON's Code is what later comes back as the stored mobile number.
        DatabaseHelper.SaveUser(realm, new Gson().fromJson("{\"Code\":\"0500000001\",\"Password\":\"123456\"}", SingleObjectHeader.class));
        assertEquals("0500000001", DatabaseHelper.getUser(realm).getMobileNumber());
        // The check is only that the stored password no longer contains the plain text that was
        // sent.
        assertFalse(DatabaseHelper.getUser(realm).getPassword().contains("123456"));
    }
}
