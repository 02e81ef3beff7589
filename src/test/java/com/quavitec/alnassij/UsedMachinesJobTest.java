/*
 * Walks through browsing used machines (job 14) and opening a machine's details from a list or
 * from a shared link (job 16), using small static helpers that SpecialRequestJobTest also uses. A
 * list is searched by laying it out off screen, binding each row, and looking in each row for a
 * view that shows the given text. A tap is followed by reading the Intent the screen started
 * instead of following it, so each test starts the next screen itself, with that intent. The three
 * machine titles are the data the tests expect from the server, and which list shows which title
 * tells whether filtering by group and by owner works.
 */
package com.quavitec.alnassij;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavitec.alnassij.AppLink.AppLinkActivity;
import com.quavitec.alnassij.Groups.GroupsActivity;
import com.quavitec.alnassij.Main.MainActivityNew;
import com.quavitec.alnassij.Products.ProductsActivity;
import com.quavitec.alnassij.UsedMachines.UsedMachineDetailsActivity;
import com.quavitec.alnassij.UsedMachines.UsedMachinesMenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 (browse used machines, My Items) and 16 (a used machine's details, from the list and from a link). */
public class UsedMachinesJobTest extends AppTestBase {
    /**
     * MINE is the signed-in user's machine and is listed under group 10, 101, 1012; OVERLOCK and
     * INDUSTRIAL belong to others, and INDUSTRIAL is listed under Lockstitch.
     */
    static final String MINE = "ماكينة خياطة مستعملة", OVERLOCK = "ماكينة أوفرلوك مستعملة", INDUSTRIAL = "ماكينة صناعية مستعملة";

    /** Row i of the list, laid out. */
    static View row(RecyclerView list, int i) {
        // Without a layout pass no view holder is bound and findViewHolderForAdapterPosition
        // returns null; a fixed 1080 by 6000 size lets rows well past a phone screen be bound too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row of the list that shows the text, or null. */
    static View row(RecyclerView list, String text) {
        // Lays the list out again for each position and returns the first row that holds a view
        // whose text contains the given text; it returns null when no row matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            View row = row(list, i);
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty())
                return row;
        }
        return null;
    }

    /** Taps the row showing the text once the list has rows. */
    static void tap(android.app.Activity screen, int list, String text) throws Exception {
        final RecyclerView rows = (RecyclerView) screen.findViewById(list);
        // Lists fill only after their reply arrives, so the tap waits for an adapter with at least
        // one row; if no row shows the text, the click fails on null.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        row(rows, text).performClick();
    }

    /**
     * Returns the intent the tap produced, not a started screen; the caller passes it to start.
     */
    static Intent open(android.app.Activity screen, int list, String text) throws Exception {
        tap(screen, list, text);
        return waitForNextActivity(screen);
    }

    /**
     * The extras a product list reads: productname "list", three group codes, -1 for the assistant
     * and detail groups, and UsedMachine true. SpecialRequestJobTest overrides UsedMachine with
     * false.
     */
    static Intent usedMachineList(String group, String main, String sub) {
        return new Intent().putExtra("productname", "list").putExtra("groupCode", group).putExtra("mainGroupCode", main)
                .putExtra("subGroupCode", sub).putExtra("assistantGroupCode", "-1").putExtra("detailGroupCode", "-1").putExtra("UsedMachine", true);
    }

    /**
     * A details screen opened from a link in the "Uri" extra; a filled mobile field shows that the
     * machine's reply has been shown.
     */
    static UsedMachineDetailsActivity details(String link) throws Exception {
        final UsedMachineDetailsActivity details = start(UsedMachineDetailsActivity.class, new Intent().putExtra("Uri", link));
        waitFor(() -> ((TextView) details.findViewById(R.id.machine_mobile)).length() > 0);
        return details;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void usedMachinesRowOpensItsGroupsThenTheGroupsMachinesAndMyItemsListsTheUsersOwn() throws Exception {
        MainActivityNew main = start(MainActivityNew.class, signIn());
        Intent next = open(main, R.id.main_recyclerlist, main.getString(R.string.used_machines));
        // Paused and resumed without being stopped, as under a dialog.
        UsedMachinesMenuActivity menu = Robolectric.buildActivity(UsedMachinesMenuActivity.class, next).setup().pause().resume().get();
        // The used-machines menu shows five rows.
        assertEquals(5, ((RecyclerView) menu.findViewById(R.id.main_recyclerlist)).getAdapter().getItemCount());
        next = open(menu, R.id.main_recyclerlist, menu.getString(R.string.products));
        // Its products row goes to the group tree, still marked as used machines, so the list
        // reached through it shows used machines.
        assertEquals(GroupsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("UsedMachine", false));
        GroupsActivity groups = start(GroupsActivity.class, next);
        // This tap starts nothing that is awaited, and the test stays on the same groups screen,
        // where "Lockstitch" is the next row tapped.
        tap(groups, R.id.recycler_list, "Industrial machines");
        next = open(groups, R.id.recycler_list, "Lockstitch");
        ProductsActivity list = start(ProductsActivity.class, next);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_list);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The Lockstitch list shows only machines of that group: INDUSTRIAL is listed, and the
        // user's MINE is not.
        assertNotNull(row(rows, INDUSTRIAL));
        assertNull(row(rows, MINE));

        // My Items is opened from the same main screen and lists only MINE, not the other users'
        // machines.
        ProductsActivity mine = start(ProductsActivity.class, open(main, R.id.main_recyclerlist, main.getString(R.string.my_items)));
        final RecyclerView own = (RecyclerView) mine.findViewById(R.id.recycler_list);
        waitFor(() -> own.getAdapter().getItemCount() > 0);
        assertNotNull(row(own, MINE));
        assertNull(row(own, OVERLOCK));
        assertNull(row(own, INDUSTRIAL));
    }

    @Test
    public void detailsFromTheListShowTheMachineWithItsImagesAndItsShareLinkOpensItAgain() throws Exception {
        signIn();
        ProductsActivity list = start(ProductsActivity.class, usedMachineList("10", "101", "1012"));
        Intent next = open(list, R.id.recycler_list, MINE);
        final UsedMachineDetailsActivity details = start(UsedMachineDetailsActivity.class, next);
        // The price is shown with "SAR" added after the number. The edit button is visible on this
        // machine, which is the user's own.
        assertEquals(MINE, details.toolbar.getTitle().toString());
        assertEquals("900 SAR", text(details, R.id.item_price));
        assertEquals("Riyadh", text(details, R.id.machine_address));
        assertEquals(details.getString(R.string.available), text(details, R.id.machine_status));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_edit).getVisibility());
        final RecyclerView images = (RecyclerView) details.findViewById(R.id.product_images_recycler);
        waitFor(() -> images.getAdapter() != null);
        // Two images, in their own list.
        assertEquals(2, images.getAdapter().getItemCount());

        details.findViewById(R.id.share_layout).performClick();
        // Sharing starts a chooser; the real share intent is inside it as EXTRA_INTENT, and its
        // text is the link.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link is built from the list's group, main group and sub group codes, followed by two
        // more segments.
        assertEquals("http://store.example/10/101/1012/1/2", link);
        // A link opened with ACTION_VIEW goes through AppLinkActivity, which hands it on as the
        // "Uri" extra of a details screen; that screen then shows the owner's mobile.
        AppLinkActivity appLink = start(AppLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        next = shadowOf(appLink).getNextStartedActivity();
        assertEquals(UsedMachineDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0500000001", text(details(next.getStringExtra("Uri")), R.id.machine_mobile));
    }

    @Test
    public void aSoldMachineSaysSoAndALinkToAGroupWithoutMachinesShowsAnError() throws Exception {
        signIn();
        // A link with -1 as its sub group still opens a machine, shown here with the sold status.
        UsedMachineDetailsActivity details = details("http://store.example/10/102/-1/2/2");
        assertEquals(details.getString(R.string.sold), text(details, R.id.machine_status));

        // A link to a group with no such machine shows no_data_found as a toast; the first details
        // screen is used only to look up that string.
        start(UsedMachineDetailsActivity.class, new Intent().putExtra("Uri", "http://store.example/20/201/2011/9/2"));
        waitFor(() -> details.getString(R.string.no_data_found).equals(ShadowToast.getTextOfLatestToast()));
    }
}
