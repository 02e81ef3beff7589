/*
 * Opens product details the way a user does, from a row of a loaded product list, and checks the
 * fields shown, the share text and the quantity saved to the cart. open taps row 0, builds the
 * details activity from the intent the list started and waits for the image progress to hide. The
 * shown field keeps the controller from one open to the next within a test. save drives the
 * quantity bottom sheet and the save button, and each later open reads back the quantity that the
 * previous save stored in the Realm cart.
 */
package com.quavitec.alnassij;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quavitec.alnassij.DataBase.CartProducts;
import com.quavitec.alnassij.ProductDetails.ProductDetailsActivity;
import com.quavitec.alnassij.Products.ProductsActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import io.realm.Realm;

import static com.quavitec.alnassij.GroupsJobTest.leaf;
import static com.quavitec.alnassij.GroupsJobTest.loaded;
import static com.quavitec.alnassij.GroupsJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailsJobTest extends AppTestBase {

    /**
     * Controller of the last details screen opened; kept so that the next open can destroy it
     * first if it has finished.
     */
    ActivityController<ProductDetailsActivity> shown;

    /** Taps the product list's row, as a user does, and opens the details it starts; waits for the images. */
    ProductDetailsActivity open(ProductsActivity products) throws Exception {
        // A saved details screen finishes but Robolectric does not destroy it, so its teardown
        // runs here before a second details screen starts.
        if (shown != null && shown.get().isFinishing())
            shown.destroy(); // as the system does with a finished screen
        tap(products, 0);
        // Builds the screen from the exact intent the list started, so it gets whatever the list
        // put into that intent.
        shown = Robolectric.buildActivity(ProductDetailsActivity.class, shadowOf(products).getNextStartedActivity()).setup();
        final ProductDetailsActivity details = shown.get();
        // The images progress view hides once loading has ended, so the screen is complete when
        // this wait returns.
        waitFor(() -> details.findViewById(R.id.images_progress).getVisibility() == View.GONE);
        return details;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the quantity in the bottom sheet, closes it and saves. */
    static void save(ProductDetailsActivity details, int quantity) {
        // Opens the quantity sheet; after done, the chosen number must already show in
        // value_in_cart before save is tapped.
        details.findViewById(R.id.add_to_cart_layout).performClick();
        ((NumberPicker) details.findViewById(R.id.numberPicker)).setValue(quantity);
        details.findViewById(R.id.done).performClick();
        assertEquals("" + quantity, text(details, R.id.value_in_cart));
        details.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void detailsShowImagesPriceAndDiscountAndPutTheQuantityInTheCart() throws Exception {
        signIn();
        ProductsActivity products = loaded(start(ProductsActivity.class, leaf(R.string.products, 0, 0, 0, 0, 0).intent));
        ProductDetailsActivity details = open(products);
        assertEquals("Compact sewing machine", text(details, R.id.product_name));
        assertEquals("450 SAR", text(details, R.id.item_price));
        assertEquals("10 %", text(details, R.id.discount_percentage));
        assertEquals("Light machine with 12 stitches.", text(details, R.id.item_description));
        // This product has three images in the pager.
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.product_images_recycler)).getAdapter().getItemCount());

        details.findViewById(R.id.share_layout).performClick();
        // The share tap starts a chooser; the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://store.example/10/101/1011/1001/1", share.getStringExtra(Intent.EXTRA_TEXT));

        // Opens its own Realm connection to read the cart as stored.
        Realm realm = DatabaseHelper.OpenConnection();
        save(details, 3);
        assertEquals(details.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // A successful save finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        List<CartProducts> cart = DatabaseHelper.getCartProducts(realm);
        assertEquals(1, cart.size());
        assertEquals("1001", cart.get(0).getCode());
        assertEquals(3, cart.get(0).getQuantityRequired());

        // Reopening shows the stored 3. Saving 5 replaces it rather than adding a second line, so
        // one line remains, holding 5.
        details = open(products);
        assertEquals("3", text(details, R.id.value_in_cart));
        save(details, 5);
        assertEquals(1, DatabaseHelper.getCartProducts(realm).size());
        assertEquals(5, DatabaseHelper.getCartProducts(realm).get(0).getQuantityRequired());

        details = open(products);
        // Saving 0 removes the line and shows the delete toast, leaving the cart quantity at 0.
        save(details, 0);
        assertEquals(details.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseHelper.getCartQuantity(realm));
    }

    @Test
    public void noDiscountNoDescriptionNoImagesAndSavingNothing() throws Exception {
        signIn();
        ProductDetailsActivity details = open(loaded(start(ProductsActivity.class, leaf(R.string.spare_parts, 1).intent)));
        assertEquals("Metal bobbin", text(details, R.id.product_name));
        assertEquals(View.GONE, details.findViewById(R.id.discount_percentage).getVisibility());
        assertEquals(details.getString(R.string.no_description), text(details, R.id.item_description));
        // A product without images still gives the pager one item.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.product_images_recycler)).getAdapter().getItemCount());
        // Saving without picking a quantity is refused with a toast, and the screen stays open.
        details.findViewById(R.id.btn_save).performClick();
        assertEquals(details.getString(R.string.add_quantity_to_cart), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    @Config(qualifiers = "ar")
    public void closingTheQuantitySheetRestoresTheDeviceLanguage() throws Exception {
        signIn();
        ProductDetailsActivity details = open(loaded(start(ProductsActivity.class, leaf(R.string.spare_parts, 1).intent)));
        details.findViewById(R.id.add_to_cart_layout).performClick();
        assertEquals("en", Locale.getDefault().getLanguage());
        details.findViewById(R.id.done).performClick();
        assertEquals("ar", Locale.getDefault().getLanguage());
    }
}
