/*
 * Sends a contact message as the signed-in customer and checks what reaches the stub server. The
 * form is prefilled from the stored user, so signIn must come first. The first case sends the
 * message and checks its logged JSON. The second runs each field check in turn and then a blank
 * message, and confirms through the server log that none of these attempts produced a logged
 * request.
 */
package com.quavitec.alnassij;

import android.widget.EditText;

import com.quavitec.alnassij.ContactUs.ContactUsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContactUsJobTest extends AppTestBase {

    static EditText field(ContactUsActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void theMessageReachesTheServiceWithTheCustomer() throws Exception {
        signIn();
        final ContactUsActivity contact = start(ContactUsActivity.class, null);
        assertEquals("Sample Customer", field(contact, R.id.name).getText().toString());
        assertEquals("customer@example.com", field(contact, R.id.email).getText().toString());
        assertEquals(MOBILE, field(contact, R.id.mobile_no).getText().toString());
        // The address field's text is what the request carries as Name, as the logged JSON checked
        // below shows.
        field(contact, R.id.address).setText("Olaya office");
        field(contact, R.id.message).setText("Please call me about the overlock machine");
        contact.findViewById(R.id.btn_send).performClick();
        waitFor(contact::isFinishing);
        assertEquals(contact.getString(R.string.message_send_success), ShadowToast.getTextOfLatestToast());
        String log = serverLog();
        // The pattern requires the customer's mobile inside CustomerDetails and the two entered
        // texts in the order the service receives them.
        assertTrue(log, log.matches("(?s).*contact message \\d+: \\{\"Name\":\"Olaya office\",\"Description\":\"Please call me about the overlock machine\","
                + "\"CustomerDetails\":\\{[^}]*\"Mobile\":\"0500000001\".*"));
    }

    @Test
    public void theFormChecksAndARefusedMessage() throws Exception {
        signIn();
        final ContactUsActivity contact = start(ContactUsActivity.class, null);
        // Snapshot taken before any send, so the final comparison shows that no attempt in this
        // test added to the server log.
        String log = serverLog();
        field(contact, R.id.message).setText("Hello");
        // Each case blanks or spoils one field and names the error it should raise; the name case
        // uses a single space, so whitespace alone counts as empty.
        Object[][] cases = {{R.id.name, " ", R.string.please_enter_name}, {R.id.email, "", R.string.please_enter_email},
                {R.id.email, "customer@", R.string.invalid_email}, {R.id.mobile_no, "", R.string.please_enter_mobile_num}};
        for (Object[] c : cases) {
            EditText input = field(contact, (Integer) c[0]);
            String before = input.getText().toString();
            input.setText((String) c[1]);
            contact.findViewById(R.id.btn_send).performClick();
            assertEquals(contact.getString((Integer) c[2]), String.valueOf(input.getError()));
            // The field and its error are restored so that the next case fails only on its own
            // field.
            input.setText(before);
            input.setError(null);
        }
        field(contact, R.id.message).setText(" ");
        contact.findViewById(R.id.btn_send).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A blank message gets past the form checks but leaves the screen open with this toast,
        // and the log comparison below shows nothing was logged.
        assertEquals("The message is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());
        assertEquals(log, serverLog());
    }
}
