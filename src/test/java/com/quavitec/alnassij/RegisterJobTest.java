/*
 * Covers registration and the four-digit activation code dialog, reached either from the register
 * screen or from a later sign-in. fillAndRegister fills every field with a fresh mobile, picks the
 * spinner entries and taps register. openedDialog waits for the code dialog, code reads the newest
 * code the server logged for that mobile, and enterCode types the code digit by digit and confirms
 * it. Spinner selections take effect only after the main looper advances, so select idles the
 * looper after each choice.
 */
package com.quavitec.alnassij;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.quavitec.alnassij.DataBase.User;
import com.quavitec.alnassij.Login.LoginActivity;
import com.quavitec.alnassij.Main.MainActivityNew;
import com.quavitec.alnassij.Register.RegisterActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;
import com.quavitec.alnassij.Utilities.DialogHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (job 2) and the activation code dialog (job 3). */
public class RegisterJobTest extends AppTestBase {
    /**
     * Counter added to the end of each generated mobile, so two registrations whose nanoTime parts
     * match still get different numbers.
     */
    private static int nextMobile = 0;

    @Test
    public void signUpRegistersWithTheStoredListsAndOpensTheCodeDialog() throws Exception {
        launch();
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btn_signup).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = start(RegisterActivity.class, next);
        // The country and activity lists are filled when the screen starts; the city list holds
        // only its prompt until a country is chosen.
        assertEquals(Arrays.asList("Choose country", "Saudi Arabia", "Egypt"), items(register, R.id.countries_spinner));
        assertEquals(Arrays.asList("Choose city"), items(register, R.id.region_spinner));
        assertEquals(Arrays.asList("Choose activity type", "Tailoring", "Embroidery", "Retail"), items(register, R.id.active_types_spinner));
        // Choosing position 2, the second country, fills the cities with that country's one entry.
        select(register, R.id.countries_spinner, 2);
        assertEquals(Arrays.asList("Choose city", "Cairo"), items(register, R.id.region_spinner));

        String mobile = fillAndRegister(register);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogHelper && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(code(mobile));
    }

    @Test
    public void formChecksStopTheRequestAndAKnownMobileIsRefused() throws Exception {
        launch();
        RegisterActivity r = start(RegisterActivity.class, null);
        View button = r.findViewById(R.id.btn_register);
        // Each row holds the field to set, its value, the field expected to show the error and the
        // error text. The order matters because each step fixes the previous error and exposes the
        // next one.
        String[][] steps = {{"user_name", "", "user_name", "Please enter the name"},
                {"user_name", "Ali", "user_email", "Please enter your email"},
                {"user_email", "ali@", "user_email", "Invalid email address"},
                {"user_email", "ali@example.com", "password", "Please enter the password"},
                {"password", "secret", "confirm_password", "Please confirm the password"},
                {"confirm_password", "other", "confirm_password", "Passwords do not match"},
                {"confirm_password", "secret", "mobile_number", "Please enter the mobile number"}};
        for (String[] step : steps) {
            text(r, step[0], step[1]);
            button.performClick();
            assertEquals(step[3], field(r, step[2]).getError().toString());
        }
        text(r, "mobile_number", MOBILE);
        // Index 0 is a placeholder because the first tap is made with nothing selected. From i = 1
        // on, spinners[i] gets position 1 before the tap, which moves the refusal on to the next
        // check: country, city, activity type, then the terms box.
        int[] spinners = {0, R.id.countries_spinner, R.id.region_spinner, R.id.active_types_spinner};
        String[] toasts = {"Choose country", "Choose city", "Please choose an activity type", "Please agree to the terms and conditions"};
        for (int i = 0; i < toasts.length; i++) {
            if (i > 0)
                select(r, spinners[i], 1);
            button.performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        ((CheckBox) r.findViewById(R.id.terms_and_condition_checkbox)).setChecked(true);
        button.performClick();
        // MOBILE is already known to the server, so the request is refused with this toast and no
        // code dialog opens.
        waitFor(() -> "This user is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogHelper);
    }

    @Test
    public void rightCodeFromRegisterVerifiesTheCustomer() throws Exception {
        launch();
        RegisterActivity register = start(RegisterActivity.class, null);
        String mobile = fillAndRegister(register);
        enterCode(openedDialog(), code(mobile));
        waitFor(() -> "Account verified".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.isFinishing());
        // The server logs the verification of this mobile.
        assertTrue(serverLog().contains("customer " + mobile + " verified"));
    }

    @Test
    public void unverifiedCustomerEntersTheCodeAtLoginAndIsSignedIn() throws Exception {
        launch();
        // A controller is built so that the register screen can be taken through pause, stop and
        // destroy after the dialog is cancelled, before login opens.
        ActivityController<RegisterActivity> registering = Robolectric.buildActivity(RegisterActivity.class).setup();
        String mobile = fillAndRegister(registering.get());
        openedDialog().findViewById(R.id.btn_cancel).performClick();
        registering.pause().stop().destroy();

        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.mobile_no)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.btn_signin).performClick();
        // Signing in as an unverified customer brings up the code dialog; the right code then
        // signs in and opens the main screen.
        enterCode(openedDialog(), code(mobile));
        assertEquals(MainActivityNew.class.getName(), waitForNextActivity(login).getComponent().getClassName());
        User user = DatabaseHelper.getUser(login.realm);
        // The stored user holds the codes for the spinner choices made in fillAndRegister, along
        // with the mobile and name.
        assertEquals(Arrays.asList(mobile, "Ali", "1", "12", "2"), Arrays.asList(user.getMobileNumber(), user.getName(),
                user.getCountryCode(), user.getCityCode(), user.getActivityType()));
    }

    @Test
    public void incompleteOrWrongCodeIsRefusedAndResendWaitsForTheTimer() throws Exception {
        launch();
        RegisterActivity register = start(RegisterActivity.class, null);
        String mobile = fillAndRegister(register);
        Dialog dialog = openedDialog();
        // Confirming with empty boxes is refused, and the dialog stays open.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please enter the confirmation code", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        int lines = server.getLog().size();
        dialog.findViewById(R.id.resend_code).performClick();
        // The first resend tap comes while the timer is running, and the unchanged log shows that
        // it sent nothing. After 61 idle seconds the timer has ended, so the second tap does send
        // a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(lines, server.getLog().size());
        dialog.findViewById(R.id.resend_code).performClick();
        waitFor(() -> server.getLog().size() > lines);
        String resent = code(mobile);
        assertTrue(serverLog().endsWith("activation code for " + mobile + ": " + resent));

        // Builds a wrong code by adding 1 to the resent one modulo 10000 and padding it to four
        // digits: 9999 becomes 0000, and 0412 becomes 0413.
        enterCode(dialog, String.format("%04d", (Integer.parseInt(resent) + 1) % 10000));
        waitFor(() -> "The activation code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    /**
     * Returns every entry, including the prompt at position 0.
     */
    private static List<String> items(RegisterActivity r, int spinner) {
        Spinner s = (Spinner) r.findViewById(spinner);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++)
            out.add((String) s.getItemAtPosition(i));
        return out;
    }

    private static void select(RegisterActivity r, int spinner, int position) {
        ((Spinner) r.findViewById(spinner)).setSelection(position);
        // Idling 100 ms lets the spinner's selection listener run, for example so that a chosen
        // country fills the city list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static EditText field(RegisterActivity r, String name) {
        // Looks up the view id by its resource name, so that the steps table can name fields as
        // strings.
        return (EditText) r.findViewById(r.getResources().getIdentifier(name, "id", r.getPackageName()));
    }

    private static void text(RegisterActivity r, String name, String value) {
        field(r, name).setText(value);
    }

    /** Fills the form with a new mobile (Saudi Arabia, Jeddah, Embroidery) and registers; returns the mobile. */
    private static String fillAndRegister(RegisterActivity r) {
        // For example, a nanoTime remainder of 12345 with counter 0 gives "055123450".
        String mobile = "055" + System.nanoTime() % 100000 + (nextMobile++);
        String[][] fields = {{"user_name", "Ali"}, {"company_name", "Ali Tailors"}, {"mobile_number", mobile},
                {"user_email", "ali@example.com"}, {"password", "secret"}, {"confirm_password", "secret"}};
        for (String[] field : fields)
            text(r, field[0], field[1]);
        select(r, R.id.countries_spinner, 1);
        select(r, R.id.region_spinner, 2);
        select(r, R.id.active_types_spinner, 2);
        ((CheckBox) r.findViewById(R.id.terms_and_condition_checkbox)).setChecked(true);
        r.findViewById(R.id.btn_register).performClick();
        return mobile;
    }

    private static Dialog openedDialog() throws Exception {
        // Waits for a showing DialogHelper, the code dialog, rather than for any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogHelper && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Puts one character of the code into each of the four boxes in order, so the code needs at
     * least four characters.
     */
    private static void enterCode(Dialog dialog, String code) {
        int[] boxes = {R.id.code_one, R.id.code_two, R.id.code_three, R.id.code_four};
        for (int i = 0; i < 4; i++)
            ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** The last activation code the stand-in printed for the mobile (its SMS). */
    private static String code(String mobile) {
        // Scans the whole log and keeps the last match, so after a resend the newest code wins;
        // returns null when no code was logged for this mobile.
        Matcher m = Pattern.compile("activation code for " + mobile + ": (\\d{4})").matcher(serverLog());
        String code = null;
        while (m.find())
            code = m.group(1);
        return code;
    }
}
