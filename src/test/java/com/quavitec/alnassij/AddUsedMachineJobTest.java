/*
 * Robolectric tests for adding and editing a used machine. They drive AddUsedMachineActivity
 * through its views as a user would and check the lines the stub server logs. The static helpers
 * reach the screen's private imageObjectList by reflection and answer the gallery and camera
 * requests with a stub PNG. They also wait for each slot's Base64 text, which is produced
 * asynchronously, before a test goes on. The cases cover a full add with two photos, validation
 * and the no-photo warning, a file that is not an image, an owner's edit, a camera photo taken
 * across recreation, and a recycled image row.
 */
package com.quavitec.alnassij;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavitec.alnassij.Products.ProductsActivity;
import com.quavitec.alnassij.UsedMachines.Add.AddUsedMachineActivity;
import com.quavitec.alnassij.UsedMachines.Add.Images.ImageObject;
import com.quavitec.alnassij.UsedMachines.UsedMachineDetailsActivity;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.DialogHelper;
import com.quavitec.alnassij.Utilities.RecyclerViewHolders;
import com.quavitec.alnassij.Utilities.UltimateSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.quavitec.alnassij.UsedMachinesJobTest.row;
import static com.quavitec.alnassij.UsedMachinesJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: add a used machine with photos, and edit one's own from its details. */
public class AddUsedMachineJobTest extends AppTestBase {

    /**
     * Reads the private imageObjectList field by reflection. The cast is unchecked, and i must be
     * a valid slot index or get throws.
     */
    static ImageObject slot(Activity screen, int i) throws Exception {
        Field slots = screen.getClass().getDeclaredField("imageObjectList");
        slots.setAccessible(true);
        return ((List<ImageObject>) slots.get(screen)).get(i);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Waits until the latest dialog is a DialogHelper that is showing, then returns it so that its
     * save or delete button can be clicked.
     */
    static Dialog imageDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogHelper && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** As a user adds a photo: taps the empty slot, chooses the gallery, picks a picture and keeps it. */
    static void addPhoto(BaseActivity screen, int i) throws Exception {
        // Storage permission is granted before the slot is tapped. In the chooser the tap opens,
        // item 1 is the gallery and item 0 is the camera, as takePhotoAcrossRecreation uses it.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row((RecyclerView) screen.findViewById(R.id.images_recyclerlist), i).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The pick request the screen started is answered with a file URI to the stub PNG, in the
        // form a gallery returns.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri picture = Uri.fromFile(new File("stubs/server/files/m1_1.png").getAbsoluteFile());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        imageDialog().findViewById(R.id.save).performClick();
        final ImageObject image = slot(screen, i);
        // The slot's Base64 text is filled in asynchronously after save. Waiting for it means a
        // later save finds the encoded image in place.
        waitFor(() -> image.getBase64String() != null);
    }

    /** As a user takes a photo for slot i while the screen is recreated behind the camera; returns the new screen. */
    static BaseActivity takePhotoAcrossRecreation(ActivityController<? extends BaseActivity> controller, int i) throws Exception {
        BaseActivity screen = controller.get();
        // FileProvider keeps path roots in a static map. Clearing it makes the next URI be built
        // from this test's folder rather than one cached by an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // each test has its own files folder
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fake camera activity is registered for ACTION_IMAGE_CAPTURE, so the capture intent has
        // an activity to resolve to when item 0 is chosen.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "camera";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        row((RecyclerView) screen.findViewById(R.id.images_recyclerlist), i).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The screen chooses the output URI. The PNG is copied to the file of that name in the
        // app's external Pictures folder, as a camera would write it.
        Uri output = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File("stubs/server/files/m1_1.png").toPath(), new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                output.getLastPathSegment()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The activity is recreated before the result arrives, so the result (request code 1, no
        // data intent) reaches the new instance. That instance must still find the photo file, and
        // the rest of the helper works on it.
        BaseActivity recreated = controller.recreate().get();
        shadowOf(recreated).callOnActivityResult(1, Activity.RESULT_OK, null);
        imageDialog().findViewById(R.id.save).performClick();
        final ImageObject image = slot(recreated, i);
        waitFor(() -> image.getBase64String() != null);
        return recreated;
    }

    /** Opens the edit screen of the seeded customer's machine 1 from its details. */
    static ActivityController<AddUsedMachineActivity> edit(UsedMachineDetailsActivity details) throws Exception {
        // Waits for the details screen's images adapter before tapping edit. The edit screen is
        // then built from the intent that details started, and run through setup.
        final RecyclerView images = (RecyclerView) details.findViewById(R.id.product_images_recycler);
        waitFor(() -> images.getAdapter() != null);
        details.findViewById(R.id.btn_edit).performClick();
        return Robolectric.buildActivity(AddUsedMachineActivity.class, waitForNextActivity(details)).setup();
    }

    /**
     * Fills every text field. Passing an empty foreignName lets a test reach the foreign-name
     * validation.
     */
    static void fill(Activity screen, String name, String foreignName) {
        type(screen, R.id.product_name, name);
        type(screen, R.id.product_foreigner_name, foreignName);
        type(screen, R.id.product_description, "وصف");
        type(screen, R.id.product_foreign_description, "Two years of use");
        type(screen, R.id.product_price, "1200");
        type(screen, R.id.product_address, "Dammam");
    }

    /**
     * Adds a machine under group 11 and main group 111, and expects exactly three new log lines:
     * the machine record, then one line per photo. Each image line must name an um<code>_<n>.jpg
     * file for the code in the first line. Once both slots report uploaded and one second of
     * main-looper time passes, the screen has finished with RESULT_OK.
     */
    @Test
    public void addingAMachineWithTwoPhotosSavesItUploadsThePhotosInTurnAndListsIt() throws Exception {
        signIn();
        ProductsActivity list = start(ProductsActivity.class, UsedMachinesJobTest.usedMachineList("11", "111", "-1"));
        shadowOf(Looper.getMainLooper()).idle();
        list.toolbar.getMenu().performIdentifierAction(R.id.action_add_used_machine, 0);
        Intent next = waitForNextActivity(list);
        final AddUsedMachineActivity add = start(AddUsedMachineActivity.class, next);
        assertEquals(MOBILE, text(add, R.id.agent_phone));
        fill(add, "Used cover stitch", "Used cover stitch machine");
        addPhoto(add, 0);
        addPhoto(add, 1);
        final int before = server.getLog().size();
        add.findViewById(R.id.btn_save).performClick();
        waitFor(() -> server.getLog().size() == before + 3);
        List<String> log = server.getLog().subList(before, before + 3);
        // Keeps only the digits after "used machine". For example, "used machine 7 added: {...}"
        // gives 7.
        String code = log.get(0).replaceAll("used machine (\\d+) added: .*", "$1");
        for (String field : new String[]{"\"Name\":\"Used cover stitch\"", "\"GroupCode\":\"11\"", "\"MainGroupCode\":\"111\"",
                "\"Price\":1200.0", "\"Status\":\"0\"", "\"Mobile\":\"" + MOBILE, "\"CustomerCode\":\"" + MOBILE})
            assertTrue(log.get(0), log.get(0).contains(field));
        for (String line : log.subList(1, 3))
            assertTrue(line, line.matches("image um" + code + "_\\d+\\.jpg saved for used machine " + code));
        waitFor(() -> slot(add, 0).getUploaded() && slot(add, 1).getUploaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Hands the add screen's OK result back to the list, which must then show the new
        // machine's row.
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, new Intent());
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_list);
        waitFor(() -> row(rows, "Used cover stitch") != null);
    }

    @Test
    public void saveNeedsEveryFieldAndWarnsWhenTheOnlyPhotoWasDeleted() throws Exception {
        signIn();
        // The screen is started directly with group codes, using -1 for the unused levels. A save
        // with an empty foreign name must set the error on that field.
        final AddUsedMachineActivity add = start(AddUsedMachineActivity.class, new Intent().putExtra("GroupCode", "10")
                .putExtra("MainGroupCode", "102").putExtra("SubGroupCode", "-1").putExtra("assistantGroupCode", "-1").putExtra("detailGroupCode", "-1"));
        fill(add, "Used hemmer", "");
        final int before = server.getLog().size();
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(add.getString(R.string.please_enter_foreign_name), ((EditText) add.findViewById(R.id.product_foreigner_name)).getError());

        type(add, R.id.product_foreigner_name, "Used hemmer");
        addPhoto(add, 0);
        // Tapping the filled slot reopens the image dialog. Delete then clears the slot's bitmap.
        row((RecyclerView) add.findViewById(R.id.images_recyclerlist), 0).performClick();
        imageDialog().findViewById(R.id.btn_delete).performClick();
        assertNull(slot(add, 0).getBitmap());
        add.findViewById(R.id.btn_save).performClick();
        // With no picture left, save shows a warning and logs nothing. Confirming it sends the
        // machine alone, which adds exactly one log line and no image line.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(add.getString(R.string.upload_without_image), ((TextView) warning.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals(before, server.getLog().size());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(add::isFinishing);
        assertEquals(before + 1, server.getLog().size());
        assertTrue(server.getLog().get(before).matches("used machine \\d+ added: .*\"ForeignName\":\"Used hemmer\".*"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /**
     * Native graphics mode makes bitmap decoding real, so the JSON file fails to decode. The test
     * expects a log entry under the tag "Fail Reason" and no image dialog.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureIsLoggedAndOpensNoImageDialog() throws Exception {
        signIn();
        AddUsedMachineActivity add = start(AddUsedMachineActivity.class, new Intent().putExtra("GroupCode", "10"));
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row((RecyclerView) add.findViewById(R.id.images_recyclerlist), 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Uri notAPicture = Uri.fromFile(new File("stubs/server/seed.json").getAbsoluteFile());
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(notAPicture));
        waitFor(() -> !ShadowLog.getLogsForTag("Fail Reason").isEmpty());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof DialogHelper));
    }

    /**
     * The seeded machine 1 is opened from its details. The edit screen must come prefilled: the
     * foreign name, a visible status spinner set to available, and m1_2.png in slot 1. Saving must
     * update code 1 rather than add a machine, keep Status 0 and upload both slots. The edit
     * result then makes the details screen finish with OK.
     */
    @Test
    public void ownerEditsTheirMachineFromItsDetailsAndTheSameCodeIsUpdated() throws Exception {
        signIn();
        UsedMachineDetailsActivity details = UsedMachinesJobTest.details("http://store.example/10/101/1012/1/2");
        final RecyclerView images = (RecyclerView) details.findViewById(R.id.product_images_recycler);
        waitFor(() -> images.getAdapter() != null);
        details.findViewById(R.id.btn_edit).performClick();
        Intent next = waitForNextActivity(details);
        final AddUsedMachineActivity edit = start(AddUsedMachineActivity.class, next);
        assertEquals("Used computerised sewing machine", text(edit, R.id.product_foreigner_name));
        UltimateSpinner status = (UltimateSpinner) edit.findViewById(R.id.status_spinner);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(edit.getString(R.string.available), status.getSpinner().getSelectedItem());
        assertEquals("m1_2.png", slot(edit, 1).getName());

        type(edit, R.id.product_foreign_description, "One year of use, serviced");
        final int before = server.getLog().size();
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> slot(edit, 0).getUploaded() && slot(edit, 1).getUploaded());
        String saved = server.getLog().get(before);
        assertTrue(saved, saved.startsWith("used machine 1 updated: ") && saved.contains("\"ForeignDescription\":\"One year of use, serviced\"")
                && saved.contains("\"Status\":\"0\""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());
        shadowOf(details).receiveResult(next, shadowOf(edit).getResultCode(), new Intent());
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    /**
     * Slot 2 receives the camera photo across recreation. The save from the new instance must
     * still update machine 1, and the last log line must be an image saved for machine 1.
     */
    @Test
    public void aPhotoTakenWhileTheEditScreenIsRecreatedIsUploadedForTheSameMachine() throws Exception {
        signIn();
        final AddUsedMachineActivity edit = (AddUsedMachineActivity) takePhotoAcrossRecreation(
                edit(UsedMachinesJobTest.details("http://store.example/10/101/1012/1/2")), 2);
        final int before = server.getLog().size();
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> slot(edit, 2).getUploaded());
        assertTrue(server.getLog().get(before), server.getLog().get(before).startsWith("used machine 1 updated: "));
        assertTrue(serverLog(), server.getLog().get(server.getLog().size() - 1).endsWith("saved for used machine 1"));
    }

    /**
     * row(images, 0) lays out the list so holders exist for positions 0 and 1. Rebinding the first
     * holder to position 1 while it still shows picture 0 must not store picture 0 in slot 1. Once
     * that holder has loaded, a second rebind leaves slot 1 with the same bitmap the second holder
     * shows.
     */
    @Test
    public void aRecycledSlotStillShowingAnotherPictureTakesItsOwn() throws Exception {
        signIn();
        AddUsedMachineActivity edit = edit(UsedMachinesJobTest.details("http://store.example/10/101/1012/1/2")).get();
        RecyclerView images = (RecyclerView) edit.findViewById(R.id.images_recyclerlist);
        row(images, 0);
        RecyclerViewHolders.ImageViewHolders first = (RecyclerViewHolders.ImageViewHolders) images.findViewHolderForAdapterPosition(0);
        RecyclerViewHolders.ImageViewHolders second = (RecyclerViewHolders.ImageViewHolders) images.findViewHolderForAdapterPosition(1);
        waitFor(() -> first.imageview.getDrawable() != null && second.imageview.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) first.imageview.getDrawable()).getBitmap();
        images.getAdapter().bindViewHolder(first, 1);
        assertNotSame(shown, slot(edit, 1).getBitmap());
        waitFor(() -> first.imageview.getDrawable() != null);
        images.getAdapter().bindViewHolder(first, 1);
        assertSame(((BitmapDrawable) second.imageview.getDrawable()).getBitmap(), slot(edit, 1).getBitmap());
    }
}
