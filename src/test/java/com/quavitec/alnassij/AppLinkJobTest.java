/*
 * Robolectric tests that open shared store links as the system does and check the screen each link
 * leads to. follow checks three things: the link resolves to AppLinkActivity, that activity
 * forwards the link text as the "Uri" extra to the expected screen, and it then finishes. follow
 * returns the forwarded intent for the test to start. Other cases cover a link too short to carry
 * the codes, a guest viewer and an unknown product, and the web page opened from registration.
 */
package com.quavitec.alnassij;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavitec.alnassij.AppLink.AppLinkActivity;
import com.quavitec.alnassij.ProductDetails.ProductDetailsActivity;
import com.quavitec.alnassij.Register.RegisterActivity;
import com.quavitec.alnassij.UsedMachines.UsedMachineDetailsActivity;
import com.quavitec.alnassij.WebPage.WebPageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App links to a product and a used machine (job 18), and the web page screen. */
public class AppLinkJobTest extends AppTestBase {

    @Test
    public void sharedLinksOpenTheProductAndTheUsedMachine() throws Exception {
        signIn();
        // The product details load from the server, so the test waits for the name before reading
        // the formatted price.
        final ProductDetailsActivity product = start(ProductDetailsActivity.class, follow("http://store.example/10/101/1012/1002/1", ProductDetailsActivity.class));
        waitFor(() -> "Computerised sewing machine".equals(text(product, R.id.product_name)));
        assertEquals("1,800 SAR", text(product, R.id.item_price));

        // A link with the www host must resolve as well. For this machine the edit button is
        // hidden.
        final UsedMachineDetailsActivity machine = start(UsedMachineDetailsActivity.class, follow("http://www.store.example/10/102/-1/2/2", UsedMachineDetailsActivity.class));
        waitFor(() -> "Jeddah".equals(text(machine, R.id.machine_address)));
        assertEquals("0500000009", text(machine, R.id.machine_mobile));
        assertEquals(View.GONE, machine.findViewById(R.id.btn_edit).getVisibility());
    }

    @Test
    public void aLinkWithoutTheCodesOpensNothingAndCloses() throws Exception {
        // The link has only two path codes, so AppLinkActivity starts nothing and finishes.
        AppLinkActivity appLink = start(AppLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://store.example/10/101")));
        assertNull(shadowOf(appLink).getNextStartedActivity());
        assertTrue(appLink.isFinishing());
    }

    @Test
    public void aGuestLinkShowsTheImagesAndAnUnknownProductSharesAndSavesNothing() throws Exception {
        // launch without signIn views the screen as a guest. The test waits for the images
        // progress to hide, then expects two images for product 1002.
        launch();
        final ProductDetailsActivity product = start(ProductDetailsActivity.class, follow("http://store.example/10/101/1012/1002/1", ProductDetailsActivity.class));
        waitFor(() -> product.findViewById(R.id.images_progress).getVisibility() == View.GONE);
        assertEquals(2, ((RecyclerView) product.findViewById(R.id.product_images_recycler)).getAdapter().getItemCount());

        signIn();
        // Code 9999 matches no product. Share and save then start no activity and leave the screen
        // open.
        ProductDetailsActivity unknown = start(ProductDetailsActivity.class, follow("http://store.example/10/101/1012/9999/1", ProductDetailsActivity.class));
        unknown.findViewById(R.id.share_layout).performClick();
        unknown.findViewById(R.id.btn_save).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void webPageShowsTheTitleAndPageItIsGiven() throws Exception {
        launch();
        RegisterActivity register = start(RegisterActivity.class, null);
        register.findViewById(R.id.btn_terms_and_condition).performClick();
        WebPageActivity page = start(WebPageActivity.class, shadowOf(register).getNextStartedActivity());
        assertEquals(register.getString(R.string.terms_and_condition), page.getSupportActionBar().getTitle());
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page must come from the local stub server on any port, with the terms page file name
        // as given.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/files/tearmsandcondattionsEn\\.htm"));
    }

    /** Opens the link as the system does and returns the screen it leads to. */
    private static Intent follow(String link, Class<?> screen) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The system's own intent resolution must pick AppLinkActivity for the link, so the
        // manifest's link filter is tested too.
        assertEquals(AppLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        AppLinkActivity appLink = start(AppLinkActivity.class, view);
        Intent next = shadowOf(appLink).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("Uri"));
        assertTrue(appLink.isFinishing());
        return next;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
