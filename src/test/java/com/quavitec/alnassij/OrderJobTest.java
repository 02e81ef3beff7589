/*
 * Takes a filled cart through the checkout dialog and checks both the order that reaches the
 * server and how the screen reacts. openCheckout must run first in each test: it signs in, fills
 * the cart through CartJobTest, starts CartsActivity and keeps the realm, activity and dialog in
 * fields that the other helpers read. confirmAndWait checks the success path, and lastOrder parses
 * the JSON that the server wrote in its newest log line. The location comes from a simulated GPS
 * fix, and the receipt picture from a faked gallery result.
 */
package com.quavitec.alnassij;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavitec.alnassij.Cart.CartsActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderJobTest extends AppTestBase {
    /**
     * The Realm returned by fillCart; every later cart-quantity check reads through it.
     */
    private Realm realm;
    private CartsActivity cart;
    private Dialog checkout;

    /** Signs in, fills the cart and taps checkout. */
    private void openCheckout() throws Exception {
        signIn();
        realm = CartJobTest.fillCart();
        cart = start(CartsActivity.class, null);
        cart.findViewById(R.id.btn_checkout).performClick();
        // The dialog is taken as the latest one shown, so nothing else may open a dialog between
        // the click and this line.
        checkout = ShadowDialog.getLatestDialog();
        assertTrue(checkout.isShowing());
    }

    private void confirmAndWait() throws Exception {
        checkout.findViewById(R.id.btn_confirm).performClick();
        // Success shows as the cart screen finishing; the success toast and an emptied cart must
        // follow it.
        waitFor(() -> cart.isFinishing());
        assertEquals(cart.getString(R.string.order_send_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseHelper.getCartQuantity(realm));
    }

    /**
     * Expects the newest log line to start with "order " and to carry the JSON after the first ":
     * ". If the last request logged was something else, the assertion fails with that line as its
     * message.
     */
    private static JsonObject lastOrder() {
        List<String> log = server.getLog();
        String line = log.get(log.size() - 1);
        assertTrue(line, line.startsWith("order "));
        // Adding 2 to the index skips both the colon and the following space.
        return new JsonParser().parse(line.substring(line.indexOf(": ") + 2)).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /**
     * Enables the GPS provider on the shadow LocationManager and feeds it one fix at 24.7, 46.6,
     * which the checkout shows as "24.7,46.6".
     */
    private void simulateLocation() {
        LocationManager locations = cart.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.7);
        here.setLongitude(46.6);
        shadowOf(locations).simulateLocation(here);
    }

    @Test
    public void cashOrderWithLocationReachesTheServiceAndClearsTheCart() throws Exception {
        openCheckout();
        // Granting before the tap lets the screen read the location at once, without asking for
        // the permission.
        shadowOf(cart.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        simulateLocation();
        checkout.findViewById(R.id.my_location).performClick();
        // Advances the main looper one second so that the location callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("24.7,46.6", ((TextView) checkout.findViewById(R.id.gps_value)).getText().toString());

        confirmAndWait();
        JsonObject order = lastOrder();
        // "1" is the cash choice left as the default; the bank transfer test expects "2".
        assertEquals("1", str(order, "Pay_Type"));
        assertEquals("Sample Customer", str(order, "Name"));
        assertEquals(MOBILE, str(order, "Mobile"));
        assertEquals("Olaya Street, Riyadh", str(order, "CustomerAddress"));
        assertEquals("24.7", str(order, "Latitude"));
        assertEquals("46.6", str(order, "Longitude"));
        // The figures fit a 15% tax on the discounted total: (500 − 50) × 0.15 = 67.5.
        assertEquals(500, order.get("TotalDemand").getAsDouble(), 0);
        assertEquals(50, order.get("TotalDiscount").getAsDouble(), 0);
        assertEquals(67.5, order.get("TotalTax").getAsDouble(), 0);
        assertEquals(2, order.getAsJsonArray("OrderDetailsList").size());
        // Index 1 is the second cart line, the one with code 2001, unit "2" and quantity 2.
        JsonObject needles = order.getAsJsonArray("OrderDetailsList").get(1).getAsJsonObject();
        assertEquals("2001", str(needles, "Code"));
        assertEquals("2", str(needles, "Unit"));
        assertEquals(2, needles.get("Quantity").getAsInt());
        assertEquals(6.75, needles.get("TaxAmount").getAsDouble(), 0);
        assertEquals(67.5, order.get("Tax").getAsDouble(), 0);
        // A cash order sends no Receipt key at all.
        assertNull(order.get("Receipt"));
    }

    @Test
    public void grantingTheLocationPermissionFillsTheLocation() throws Exception {
        openCheckout();
        simulateLocation();
        checkout.findViewById(R.id.my_location).performClick();
        // With no grant made first, tapping the location asks for the permission; the test reads
        // back that request to answer it with the same request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(cart).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(cart.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not deliver the answer by itself, so the test grants the permission and
        // then calls the callback directly.
        cart.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("24.7,46.6", ((TextView) checkout.findViewById(R.id.gps_value)).getText().toString());
    }

    @Test
    public void bankTransferSendsTheReceiptPicture() throws Exception {
        openCheckout();
        checkout.findViewById(R.id.radio_bank_transfer).performClick();
        shadowOf(cart.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        checkout.findViewById(R.id.upload_image_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // An image file from the test tree is returned as the picked picture.
        Uri picture = Uri.fromFile(new File("stubs/server/files/1001_1.png").getAbsoluteFile());
        shadowOf(cart).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        final ImageView receipt = checkout.findViewById(R.id.uploaded_receipt_image);
        // The picture loads asynchronously, and the dialog must still be open once it shows.
        waitFor(() -> receipt.getDrawable() != null);
        assertTrue(checkout.isShowing());

        confirmAndWait();
        JsonObject order = lastOrder();
        assertEquals("2", str(order, "Pay_Type"));
        assertFalse(str(order, "Receipt").isEmpty());
    }

    @Test
    public void checkoutChecksTheFormAndKeepsTheCartWhenTheOrderFails() throws Exception {
        openCheckout();
        // Log size before any attempt; both refused confirms below must leave it unchanged, so no
        // order line is logged for them.
        int logSize = server.getLog().size();
        EditText name = checkout.findViewById(R.id.user_name);
        EditText mobile = checkout.findViewById(R.id.mobile_number);
        EditText address = checkout.findViewById(R.id.address);
        // A single space counts as no name. The checks stop at the first bad field, so the mobile
        // shows no error yet.
        name.setText(" ");
        mobile.setText("");
        address.setText("");
        checkout.findViewById(R.id.btn_confirm).performClick();
        assertEquals(cart.getString(R.string.please_enter_name), name.getError());
        assertNull(mobile.getError());
        name.setText("Buyer");
        checkout.findViewById(R.id.btn_confirm).performClick();
        assertEquals(cart.getString(R.string.please_enter_mobile_num), mobile.getError());
        mobile.setText(MOBILE);
        checkout.findViewById(R.id.btn_confirm).performClick();
        assertEquals(cart.getString(R.string.please_enter_address), address.getError());
        address.setText("Riyadh");

        // Bank transfer without a receipt is refused with a toast before any order is logged.
        checkout.findViewById(R.id.radio_bank_transfer).performClick();
        checkout.findViewById(R.id.btn_confirm).performClick();
        assertEquals(cart.getString(R.string.kindly_upload_receiptimage), ShadowToast.getTextOfLatestToast());
        assertEquals(logSize, server.getLog().size());

        // a line the service does not know: the error shows and the cart stays
        DatabaseHelper.AddToCart(realm, CartJobTest.item("{Code:'9999',Price:1,Unit:'1'}"), 1);
        // A fresh CartsActivity is started so that its list includes the new line; cart is
        // reassigned so the finishing check targets this screen.
        cart = start(CartsActivity.class, null);
        cart.findViewById(R.id.btn_checkout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "No item has the code 9999".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cart.isFinishing());
        assertEquals(3, DatabaseHelper.getCartQuantity(realm));
        assertEquals(logSize, server.getLog().size());
    }
}
