/*
 * Checks the product list reached from a group leaf: its title and rows, opening a product's
 * details, the toolbar search, a reply without a list, row rebinding while an image is still
 * loading, and the empty-group message. Every test signs in, starts ProductsActivity with an
 * intent from GroupsJobTest.leaf and waits for it to load. The chosen product reaches the details
 * screen as a sticky EventBus event, which the tests read back. A RESULT_OK from details finishes
 * the list with the same result.
 */
package com.quavitec.alnassij;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quavitec.alnassij.EventBusObjects.ProductsActivityEvent;
import com.quavitec.alnassij.ProductDetails.ProductDetailsActivity;
import com.quavitec.alnassij.Products.ProductsActivity;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.ResponseObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static com.quavitec.alnassij.GroupsJobTest.errorText;
import static com.quavitec.alnassij.GroupsJobTest.leaf;
import static com.quavitec.alnassij.GroupsJobTest.loaded;
import static com.quavitec.alnassij.GroupsJobTest.rows;
import static com.quavitec.alnassij.GroupsJobTest.tap;
import static com.quavitec.alnassij.GroupsJobTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductsJobTest extends AppTestBase {

    @Test
    public void aLeafListsItsProductsAndARowOpensItsDetails() throws Exception {
        signIn();
        ProductsActivity products = loaded(start(ProductsActivity.class, leaf(R.string.products, 0, 0, 1).intent));
        assertEquals("Computerised", title(products));
        assertEquals("[Computerised sewing machine]", rows(products, R.id.product_name).toString());

        tap(products, 0);
        // Details is opened for a result, with request code 140.
        ShadowActivity.IntentForResult next = shadowOf(products).getNextStartedActivityForResult();
        assertEquals(ProductDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(140, next.requestCode);
        assertEquals("1002", EventBus.getDefault().getStickyEvent(MultipleObjectHeader.class).getCode());
        // Returning RESULT_OK from details makes the list finish and pass RESULT_OK on.
        shadowOf(products).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertTrue(products.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(products).getResultCode());
    }

    @Test
    public void searchFiltersByNameOrDescriptionAndClosingRestores() throws Exception {
        signIn();
        ProductsActivity products = loaded(start(ProductsActivity.class, leaf(R.string.products, 0, 0, 1).intent));
        MenuItem item = ((Toolbar) products.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        assertTrue(item.isVisible());
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Matching ignores case: "COMPUTER" finds the row, and "touch screen", which is not in the
        // product's name, finds it through another field.
        search.setQuery("COMPUTER", false);
        assertEquals(1, rows(products, R.id.product_name).size());
        search.setQuery("touch screen", false);
        assertEquals(1, rows(products, R.id.product_name).size());
        search.setQuery("overlock", false);
        assertEquals(0, rows(products, R.id.product_name).size());
        search.setQuery("", false);
        assertEquals("[Computerised sewing machine]", rows(products, R.id.product_name).toString());
        // Collapsing the search while a query is still set must bring the full list back.
        search.setQuery("overlock", false);
        item.collapseActionView();
        assertEquals("[Computerised sewing machine]", rows(products, R.id.product_name).toString());
    }

    @Test
    public void deletingACharacterWidensTheSearchAndAReplyWithoutAListKeepsItWorking() throws Exception {
        signIn();
        ProductsActivity products = loaded(start(ProductsActivity.class, leaf(R.string.products, 0, 0, 1).intent));
        MenuItem item = ((Toolbar) products.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // A query with no match empties the list. The test requires the shorter query to find the
        // row again, which a filter applied only to the already narrowed rows would not do.
        search.setQuery("computerisedx", false);
        assertEquals(0, rows(products, R.id.product_name).size());
        search.setQuery("computerised", false);
        assertEquals(1, rows(products, R.id.product_name).size());

        // an accepted reply whose list is missing
        EventBus.getDefault().post(new ProductsActivityEvent(new Gson().fromJson("{Result:{_ErrNo:0}}", ResponseObject.class), 10));
        search.setQuery("", false);
        item.collapseActionView();
        assertEquals(0, rows(products, R.id.product_name).size());
    }

    @Test
    public void aRowReboundToAProductWithoutImageGetsNoLateImage() throws Exception {
        signIn();
        ProductsActivity products = loaded(start(ProductsActivity.class, leaf(R.string.products, 0, 0, 1).intent));
        tap(products, 0);
        MultipleObjectHeader item = EventBus.getDefault().getStickyEvent(MultipleObjectHeader.class);
        item.setProductImage("1002.jpg?late"); // an address not cached yet, so its loads stay pending
        RecyclerView list = products.findViewById(R.id.recycler_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Two holders are bound to the same product with the uncached address, so both start the
        // same pending load.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0), other = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(other, 0);
        item.setProductImage("");
        // Only row is rebound after the image is emptied; other keeps waiting on the original
        // load.
        adapter.bindViewHolder(row, 0);
        waitForImage(other.itemView.findViewById(R.id.product_image)); // the same load has ended
        // When other already shows the image, row must still be empty, so the load from row's
        // first binding did not land on the rebound row.
        assertNull(((ImageView) row.itemView.findViewById(R.id.product_image)).getDrawable());
    }

    @Test
    public void aGroupWithoutProductsShowsNoData() throws Exception {
        signIn();
        // Overrides the subgroup with a code for which the server returns no products.
        Intent intent = leaf(R.string.products, 0, 0, 1).intent.putExtra("subGroupCode", "1019");
        ProductsActivity products = loaded(start(ProductsActivity.class, intent));
        assertEquals(products.getString(R.string.no_data_found), errorText(products));
    }
}
