/*
 * Drives the screen for adding a special request (job 17) through the helpers of AppTestBase and
 * those borrowed from AddUsedMachineJobTest. Each request that reaches the test server shows up as
 * one text line in server.getLog(), so every test records the log size before saving and then
 * reads only the lines that come after it. The first test reaches the add screen from a product
 * list opened with UsedMachine false. It then checks the request's JSON fields and the photo
 * upload that follows, which names the request code the server gave back. The second test checks
 * what a save needs, in order: a name, then a unit, then confirmation when no photo was added. The
 * third test checks that a photo result survives the screen being recreated.
 */
package com.quavitec.alnassij;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.quavitec.alnassij.Products.ProductsActivity;
import com.quavitec.alnassij.SpecialRequests.Add.AddSpecialRequestActivity;
import com.quavitec.alnassij.Utilities.UltimateSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.quavitec.alnassij.AddUsedMachineJobTest.addPhoto;
import static com.quavitec.alnassij.AddUsedMachineJobTest.slot;
import static com.quavitec.alnassij.AddUsedMachineJobTest.takePhotoAcrossRecreation;
import static com.quavitec.alnassij.AddUsedMachineJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: a special request with its unit and photos. */
public class SpecialRequestJobTest extends AppTestBase {

    /**
     * The spinner sits inside an UltimateSpinner, and its entries arrive later, so this waits for
     * all four before any test selects index 0 to 3.
     */
    static Spinner units(AddSpecialRequestActivity add) throws Exception {
        final Spinner units = ((UltimateSpinner) add.findViewById(R.id.sp_unit)).getSpinner();
        waitFor(() -> units.getCount() == 4);
        return units;
    }

    @Test
    public void specialRequestIsSavedWithItsUnitThenItsPhotoUploaded() throws Exception {
        signIn();
        // The same add action that opens the used-machine form on other lists opens the special
        // request screen when UsedMachine is false; the next intent is started as
        // AddSpecialRequestActivity.
        ProductsActivity list = start(ProductsActivity.class, UsedMachinesJobTest.usedMachineList("20", "201", "2011").putExtra("UsedMachine", false));
        // Lets the work posted to the main thread run, so that the toolbar's menu is in place
        // before its action is performed.
        shadowOf(Looper.getMainLooper()).idle();
        list.toolbar.getMenu().performIdentifierAction(R.id.action_add_used_machine, 0);
        final AddSpecialRequestActivity add = start(AddSpecialRequestActivity.class, waitForNextActivity(list));
        Spinner units = units(add);
        // The screen starts on "Piece" without the user choosing anything.
        assertEquals("Piece", units.getSelectedItem());
        // The unit goes to the server as the chosen position, so index 2 appears as "Unit":"2" in
        // the request.
        units.setSelection(2);
        type(add, R.id.product_name, "Needle threader");
        type(add, R.id.product_model, "NT-2");
        type(add, R.id.product_brand, "Acme");
        addPhoto(add, 0);
        // Saving must produce exactly two log lines: the request first, then its photo.
        final int before = server.getLog().size();
        add.findViewById(R.id.btn_save).performClick();
        waitFor(() -> server.getLog().size() == before + 2);
        List<String> log = server.getLog().subList(before, before + 2);
        // Takes the code the server gave the new request from the first line; for code 7, the
        // second line must read "image sr7_<digits>.jpg saved for special request 7".
        String code = log.get(0).replaceAll("special request (\\d+) added: .*", "$1");
        // GroupCode and SubGroupCode come from the list's intent (20 and 2011), while the main
        // group 201 is not checked. Quantity "0" and Price 0.0 are sent even though the test
        // enters neither, and Mobile is the signed-in user's number.
        for (String field : new String[]{"\"Name\":\"Needle threader\"", "\"GroupCode\":\"20\"", "\"SubGroupCode\":\"2011\"", "\"Unit\":\"2\"",
                "\"Quantity\":\"0\"", "\"Model\":\"NT-2\"", "\"TradeMark\":\"Acme\"", "\"BranchCode\":\"1\"", "\"Price\":0.0", "\"Mobile\":\"" + MOBILE})
            assertTrue(log.get(0), log.get(0).contains(field));
        assertTrue(log.get(1), log.get(1).matches("image sr" + code + "_\\d+\\.jpg saved for special request " + code));
        // The screen closes only after the photo slot reports its upload, and then after a delay;
        // advancing the main looper by a second lets that delayed close run.
        waitFor(() -> slot(add, 0).getUploaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aRequestNeedsANameAndAUnitAndWithoutPhotosAsksFirst() throws Exception {
        signIn();
        // Opened straight with group extras rather than through a list, with no name, unit or
        // photo set yet.
        final AddSpecialRequestActivity add = start(AddSpecialRequestActivity.class, new Intent().putExtra("GroupCode", "21")
                .putExtra("MainGroupCode", "-1").putExtra("SubGroupCode", "-1").putExtra("assistantGroupCode", "-1").putExtra("detailGroupCode", "-1"));
        Spinner units = units(add);
        final int before = server.getLog().size();
        // A save with an empty name puts the please_enter_name error on the name field.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(add.getString(R.string.please_enter_name), ((EditText) add.findViewById(R.id.product_name)).getError());
        type(add, R.id.product_name, "Bobbin case");
        // Position 0 counts as no unit chosen: the save stops at a choose_unit toast, and the
        // check that follows confirms that nothing reached the server for either refused save.
        units.setSelection(0);
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(add.getString(R.string.choose_unit), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.getLog().size());

        // With a name and a unit but no photo, saving asks first; only the dialog's positive
        // button sends the request, which carries "Unit":"3", and then the screen finishes.
        units.setSelection(3);
        add.findViewById(R.id.btn_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(add::isFinishing);
        assertTrue(server.getLog().get(before).matches("special request \\d+ added: .*\"Unit\":\"3\".*"));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedFillsTheTappedSlot() throws Exception {
        signIn();
        // Built through an ActivityController so that takePhotoAcrossRecreation can recreate the
        // screen while the photo is being taken; the result must land in slot 1 of the new
        // instance.
        ActivityController<AddSpecialRequestActivity> add = Robolectric.buildActivity(AddSpecialRequestActivity.class, new Intent()
                .putExtra("GroupCode", "21").putExtra("MainGroupCode", "-1").putExtra("SubGroupCode", "-1")).setup();
        AddSpecialRequestActivity recreated = (AddSpecialRequestActivity) takePhotoAcrossRecreation(add, 1);
        assertNotNull(slot(recreated, 1).getBitmap());
    }
}
