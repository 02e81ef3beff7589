/*
 * Exercises the cart kept in the Realm store: it adds lines through DatabaseHelper as the product
 * screen would, opens CartsActivity, and checks the rows and the four totals as quantities change,
 * lines go and the customer's tax and discount settings switch. MACHINE and NEEDLES are shared
 * fixtures with a 10% discount and 15% tax. fillCart must run after signIn when the test needs the
 * customer, because the store starts empty in each test. One case places an order and reads what
 * the stub server logged, and the last case works on the store alone without any screen.
 */
package com.quavitec.alnassij;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavitec.alnassij.Cart.CartsActivity;
import com.quavitec.alnassij.DataBase.User;
import com.quavitec.alnassij.Main.MainActivityNew;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.Utilities.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartJobTest extends AppTestBase {
    /**
     * Built from lenient JSON through Gson, so only the listed fields are set; Unit and Code
     * together pick the cart row.
     */
    static final MultipleObjectHeader MACHINE = item("{Code:'1001',Name:'Compact sewing machine',Price:450,DiscountPercentage:10,Tax:15,Unit:'1'}");
    static final MultipleObjectHeader NEEDLES = item("{Code:'2001',Name:'Universal needles',Price:25,DiscountPercentage:10,Tax:15,Unit:'2'}");

    static MultipleObjectHeader item(String json) {
        return new Gson().fromJson(json, MultipleObjectHeader.class);
    }

    /** One machine and two boxes of needles, stored as ProductDetails stores them. */
    static Realm fillCart() {
        // The returned Realm stays open so the test can read quantities back after the screen has
        // changed them.
        Realm realm = DatabaseHelper.OpenConnection();
        DatabaseHelper.AddToCart(realm, MACHINE, 1);
        DatabaseHelper.AddToCart(realm, NEEDLES, 2);
        return realm;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertTotals(Activity cart, String before, String discount, String tax, String after) {
        assertEquals(before, text(cart, R.id.total_price_before));
        assertEquals(discount, text(cart, R.id.total_discount));
        assertEquals(tax, text(cart, R.id.total_tax));
        assertEquals(after, text(cart, R.id.total_price_after));
    }

    private static View row(Activity cart, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = cart.findViewById(R.id.recycler_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity cart, int position, int id) {
        row(cart, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmRemoval() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartChangesQuantitiesRemovesLinesAndTotalsDiscountAndTax() throws Exception {
        Intent mainIntent = signIn();
        Realm realm = fillCart();
        MainActivityNew main = start(MainActivityNew.class, mainIntent);
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().getItem(1).getActionView().performClick();
        CartsActivity cart = start(CartsActivity.class, shadowOf(main).getNextStartedActivity());

        // the seeded customer: tax on, VAT type 2 (after discount), discount on
        assertEquals("Compact sewing machine", ((TextView) row(cart, 0).findViewById(R.id.product_name)).getText().toString());
        assertEquals("450 SAR", ((TextView) row(cart, 0).findViewById(R.id.prodcut_price)).getText().toString());
        assertEquals("2", ((TextView) row(cart, 1).findViewById(R.id.value_to_cart)).getText().toString());
        // Worked through: 450 + 2 × 25 = 500 before discount, 10% discount = 50, VAT type 2 taxes
        // 450 at 15% = 67.5, so the total is 450 + 67.5 = 517.5.
        assertTotals(cart, "500", "50", "67.5", "517.5");

        tap(cart, 1, R.id.increment_value);
        assertEquals(3, DatabaseHelper.getCartProduct(realm, NEEDLES).getQuantityRequired());
        // With three boxes: 450 + 75 = 525, discount 52.5, tax 15% of 472.5 = 70.875 shown as
        // 70.88, total 472.5 + 70.875 = 543.375 shown as 543.38.
        assertTotals(cart, "525", "52.5", "70.88", "543.38");
        tap(cart, 1, R.id.decrement_value);
        assertEquals(2, DatabaseHelper.getCartProduct(realm, NEEDLES).getQuantityRequired());
        assertTotals(cart, "500", "50", "67.5", "517.5");

        tap(cart, 0, R.id.delete_product_from_cart);
        confirmRemoval();
        assertNull(DatabaseHelper.getCartProduct(realm, MACHINE));
        // Only the two boxes are left: 50, discount 5, tax 15% of 45 = 6.75, total 51.75.
        assertTotals(cart, "50", "5", "6.75", "51.75");

        // the last box: decrementing at 1 asks to remove it, and the emptied cart closes
        tap(cart, 0, R.id.decrement_value);
        tap(cart, 0, R.id.decrement_value);
        confirmRemoval();
        assertEquals(0, DatabaseHelper.getCartQuantity(realm));
        // The empty-cart toast and finish come after a delay, so the looper is run 200 ms ahead
        // before checking them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(cart.getString(R.string.cart_is_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(cart.isFinishing());
    }

    private static void setUser(Realm realm, String useTax, String vatType, String discountOffer) {
        realm.beginTransaction();
        User user = DatabaseHelper.getUser(realm);
        user.setUseTax(useTax);
        user.setCALC_VAT_AMT_TYPE(vatType);
        user.setDiscountOffer(discountOffer);
        realm.commitTransaction();
    }

    @Test
    public void totalsFollowTheUsersTaxAndDiscountSettings() throws Exception {
        signIn();
        Realm realm = fillCart();
        // Quantity 0 on purpose: opening the cart must drop this third line, which is why the line
        // count that follows is 2 and not 3.
        DatabaseHelper.AddToCart(realm, item("{Code:'2002',Price:3,Tax:15,Unit:'1'}"), 0);

        // a line of quantity 0 is dropped; without tax, no tax shows or counts
        setUser(realm, "0", "1", "1");
        CartsActivity cart = start(CartsActivity.class, null);
        assertEquals(2, DatabaseHelper.getCartQuantity(realm));
        assertEquals(View.GONE, cart.findViewById(R.id.total_tax_layout).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.total_discount_layout).getVisibility());
        // No tax and a 10% discount: 500 − 50 = 450.
        assertEquals("450", text(cart, R.id.total_price_after));

        setUser(realm, "1", "1", "0");
        cart = start(CartsActivity.class, null);
        assertEquals(View.GONE, cart.findViewById(R.id.total_discount_layout).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.total_price_before_layout).getVisibility());
        // Tax on and no discount: 500 + 15% of 500 = 575.
        assertEquals("575", text(cart, R.id.total_price_after));

        // with neither, only the final total shows
        setUser(realm, "0", "2", "0");
        cart = start(CartsActivity.class, null);
        assertEquals(View.GONE, cart.findViewById(R.id.total_price_before_layout).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.line_seprator).getVisibility());
        // Neither tax nor discount, so the total is just the line sum, 500.
        assertEquals("500", text(cart, R.id.total_price_after));

        // VAT type 1 taxes the amount before discount, on screen and in the order's lines
        setUser(realm, "1", "1", "1");
        final CartsActivity taxed = start(CartsActivity.class, null);
        // VAT type 1 taxes the 500 before discount: tax 75, total 500 − 50 + 75 = 525, against
        // 67.5 and 517.5 under type 2.
        assertTotals(taxed, "500", "50", "75", "525");
        taxed.findViewById(R.id.btn_checkout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> taxed.isFinishing());
        // The order is the last request the stub logged; it must carry 75.0 both as the order's
        // total tax and in a line's Tax field.
        String order = server.getLog().get(server.getLog().size() - 1);
        assertTrue(order, order.contains("\"TotalTax\":\"75.0\"") && order.contains("\"Tax\":75.0"));
    }

    @Test
    public void cartKeepsOneRowPerProductAndUnit() {
        Realm realm = fillCart();
        // Adding a product already in the cart replaces its quantity (1 becomes 4, not 5) and adds
        // no row.
        DatabaseHelper.AddToCart(realm, MACHINE, 4);
        assertEquals(2, DatabaseHelper.getCartQuantity(realm));
        assertEquals(4, DatabaseHelper.getCartProduct(realm, MACHINE).getQuantityRequired());

        MultipleObjectHeader machineBox = item("{Code:'1001',Price:900,Unit:'2'}");
        // Same code with a different unit counts as a separate row, so deleting the unit-1 machine
        // leaves this one in place.
        DatabaseHelper.AddToCart(realm, machineBox, 1);
        assertEquals(3, DatabaseHelper.getCartQuantity(realm));
        DatabaseHelper.DeleteProductFromCart(DatabaseHelper.getCartProduct(realm, MACHINE), realm);
        assertNull(DatabaseHelper.getCartProduct(realm, MACHINE));
        assertNotNull(DatabaseHelper.getCartProduct(realm, machineBox));

        DatabaseHelper.ClearCart(realm);
        assertEquals(0, DatabaseHelper.getCartQuantity(realm));
    }
}
