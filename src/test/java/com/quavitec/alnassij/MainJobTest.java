/*
 * Tests MainActivityNew after a real sign-in. Its grid and side drawer list eleven sections taken
 * from the stored application configuration. A cart badge in the toolbar shows the number of cart
 * lines and opens the cart only when that number is above zero. A language dialog changes the
 * language id, the labels and what the service sends back. Rows are laid out by hand inside a
 * large fixed size before they are looked up.
 */
package com.quavitec.alnassij;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavitec.alnassij.Branches.BranchesActivity;
import com.quavitec.alnassij.Cart.CartsActivity;
import com.quavitec.alnassij.ContactUs.ContactUsActivity;
import com.quavitec.alnassij.Groups.GroupsActivity;
import com.quavitec.alnassij.Main.MainActivityNew;
import com.quavitec.alnassij.News.NewsActivity;
import com.quavitec.alnassij.Products.ProductsActivity;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.UsedMachines.UsedMachinesMenuActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;
import com.quavitec.alnassij.WebPage.WebPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Main screen (job 5): its grid and drawer, the cart badge and the language choice. */
public class MainJobTest extends AppTestBase {
    /**
     * Indexed by the configuration row's ID, not by its position; IDs 0 to 4 open the group screen
     * for one kind each.
     */
    private static final Class<?>[] SCREENS = {GroupsActivity.class, GroupsActivity.class, GroupsActivity.class,
            GroupsActivity.class, GroupsActivity.class, NewsActivity.class, BranchesActivity.class, ContactUsActivity.class,
            WebPageActivity.class, UsedMachinesMenuActivity.class, ProductsActivity.class};
    private static final int[] GROUPS = {R.string.products, R.string.spare_parts, R.string.embroidery_desgin,
            R.string.programs, R.string.material_raw};

    @Test
    public void everyGridAndDrawerRowOpensItsSection() throws Exception {
        MainActivityNew main = start(MainActivityNew.class, signIn());
        for (int list : new int[]{R.id.main_recyclerlist, R.id.side_recyclerlist}) {
            RecyclerView recycler = (RecyclerView) main.findViewById(list);
            assertEquals(11, recycler.getAdapter().getItemCount());
            Set<Integer> ids = new HashSet<>();
            for (int row = 0; row < 11; row++) {
                // The configuration is read row by row from the store, so the ID and the position
                // can differ.
                int id = DatabaseHelper.getApplicationConfiguration(main.realm).get(row).getID();
                ids.add(id);
                Intent opened = open(main, list, row);
                assertEquals("row " + id, SCREENS[id].getName(), opened.getComponent().getClassName());
                // Checks that the started screen resolves to a declared activity, which a started
                // intent alone would not show.
                assertNotNull(main.getPackageManager().resolveActivity(opened, 0));
                if (id < 5)
                    assertEquals(main.getString(GROUPS[id]), opened.getStringExtra("requesttype"));
            }
            // Eleven distinct IDs show that no section is listed twice in either list.
            assertEquals(11, ids.size());
        }
    }

    @Test
    public void cartBadgeOpensTheCartOnlyWhenItHoldsSomething() throws Exception {
        ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class, signIn()).setup();
        MainActivityNew main = controller.get();
        cartBadge(main, "0").performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        MultipleObjectHeader product = new MultipleObjectHeader();
        product.setCode("1001");
        product.setProductUnit("1");
        DatabaseHelper.AddToCart(main.realm, product, 2);
        // The badge is refreshed on resume, so pausing and resuming makes it count the line just
        // added.
        controller.pause().resume();
        // The badge counts lines, not units: one product at quantity 2 shows 1.
        cartBadge(main, "1").performClick();
        assertEquals(CartsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageChoiceChangesTheLanguageSentToTheService() throws Exception {
        ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class, signIn()).setup();
        chooseLanguage(controller.get(), 0);
        // The activity is taken from the controller again after the choice rather than reusing the
        // earlier reference.
        MainActivityNew main = controller.get();
        assertEquals(1, main.getLanguageId());
        assertEquals("المنتجات", label(main));
        GroupsActivity groups = start(GroupsActivity.class, open(main, R.id.main_recyclerlist, 0));
        assertEquals("المنتجات", groups.getSupportActionBar().getTitle());
        // The first level comes back from the service asynchronously, so the test waits until the
        // store holds it before reading its name.
        waitFor(() -> !DatabaseHelper.getMainGroupsLevel(groups.realm).isEmpty());
        assertEquals("مكائن منزلية", DatabaseHelper.getMainGroupsLevel(groups.realm).get(0).getName());

        // Choice 1 sets the language id to 2 and brings the English labels back.
        chooseLanguage(main, 1);
        assertEquals(2, controller.get().getLanguageId());
        assertEquals("Products", label(controller.get()));
    }

    private static String label(MainActivityNew main) {
        return ((TextView) row(main, R.id.main_recyclerlist, 0).findViewById(R.id.item_name)).getText().toString();
    }

    private static Intent open(MainActivityNew main, int list, int row) {
        row(main, list, row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static View row(MainActivityNew main, int list, int row) {
        RecyclerView recycler = (RecyclerView) main.findViewById(list);
        // Fixed 1000 × 20000 bounds make the RecyclerView lay out all eleven rows, so any position
        // has a view holder to click.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 20000);
        return recycler.findViewHolderForAdapterPosition(row).itemView;
    }

    private static View cartBadge(MainActivityNew main, String quantity) {
        shadowOf(Looper.getMainLooper()).idle();
        View badge = main.toolbar.getMenu().getItem(1).getActionView();
        assertEquals(quantity, ((TextView) badge.findViewById(R.id.value_in_cart)).getText().toString());
        return badge;
    }

    private static void chooseLanguage(MainActivityNew main, int which) {
        shadowOf(Looper.getMainLooper()).idle();
        main.toolbar.getMenu().performIdentifierAction(R.id.action_language, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
