package com.quavitec.alnassij;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quavitec.alnassij.ProductDetails.ProductDetailsActivity;
import com.quavitec.alnassij.Products.ProductsActivity;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;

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
        ShadowActivity.IntentForResult next = shadowOf(products).getNextStartedActivityForResult();
        assertEquals(ProductDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(140, next.requestCode);
        assertEquals("1002", EventBus.getDefault().getStickyEvent(MultipleObjectHeader.class).getCode());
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
        search.setQuery("COMPUTER", false);
        assertEquals(1, rows(products, R.id.product_name).size());
        search.setQuery("touch screen", false);
        assertEquals(1, rows(products, R.id.product_name).size());
        search.setQuery("overlock", false);
        assertEquals(0, rows(products, R.id.product_name).size());
        search.setQuery("", false);
        assertEquals("[Computerised sewing machine]", rows(products, R.id.product_name).toString());
        search.setQuery("overlock", false);
        item.collapseActionView();
        assertEquals("[Computerised sewing machine]", rows(products, R.id.product_name).toString());
    }

    @Test
    public void aGroupWithoutProductsShowsNoData() throws Exception {
        signIn();
        Intent intent = leaf(R.string.products, 0, 0, 1).intent.putExtra("subGroupCode", "1019");
        ProductsActivity products = loaded(start(ProductsActivity.class, intent));
        assertEquals(products.getString(R.string.no_data_found), errorText(products));
    }
}
