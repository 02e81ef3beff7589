/*
 * Drives GroupsActivity, which walks the group tree of one kind of item level by level from the
 * service's replies, and holds the list helpers that the other screen tests import. A kind's
 * intent carries its localised name as requesttype. Tapping a row with children replaces the list
 * and the title, toolbar back climbs one level, and tapping a leaf starts ProductsActivity for a
 * result carrying the codes of all five levels. startWithServerDown points the app at a port with
 * no listener for one start, then puts the server URL back.
 */
package com.quavitec.alnassij;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavitec.alnassij.Groups.GroupsActivity;
import com.quavitec.alnassij.Products.ProductsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupsJobTest extends AppTestBase {

    /** The texts of the rows shown in the screen's recycler_list. */
    static List<String> rows(Activity screen, int textId) {
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        // Rows are read by adapter position after idling; a position whose view holder is not laid
        // out would make findViewHolderForAdapterPosition return null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        return texts;
    }

    static void tap(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        shadowOf(Looper.getMainLooper()).idle();
        // No idle after the click: callers either wait with loaded or rows, or read the started
        // intent, which the click records at once.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits for a list screen's reply: rows or the error text. */
    static <T extends Activity> T loaded(final T screen) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Either outcome ends the wait, so the helper also serves the failed-reply cases that read
        // the error text afterwards.
        waitFor(() -> list.getAdapter().getItemCount() > 0 || screen.findViewById(R.id.error_msg).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Starts the screen while the service cannot be reached (a closed port). */
    static <T extends Activity> T startWithServerDown(Class<T> screen, Intent intent) throws Exception {
        String url = System.getProperty("server.url");
        // The socket binds a free port and is closed at once, leaving a port that refuses
        // connections for the request made on start.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("server.url", "http://127.0.0.1:" + closed.getLocalPort() + "/WebService/Service.svc/");
        }
        try {
            return start(screen, intent);
        } finally {
            System.setProperty("server.url", url);
        }
    }

    static String errorText(Activity screen) throws Exception {
        final TextView error = screen.findViewById(R.id.error_msg);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        return error.getText().toString();
    }

    static CharSequence title(Activity screen) {
        return ((AppCompatActivity) screen).getSupportActionBar().getTitle();
    }

    static void back(Activity screen) {
        ViewGroup bar = screen.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking it acts as the
        // toolbar's back arrow.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton)
                bar.getChildAt(i).performClick();
    }

    /** The intent a row of the main screen opens (MainItemsAdapter). */
    static Intent kind(int name) {
        // requesttype holds the localised text of the string, for example "Products" for
        // R.string.products, and that same text becomes the screen title.
        return new Intent(RuntimeEnvironment.getApplication(), GroupsActivity.class)
                .putExtra("requesttype", RuntimeEnvironment.getApplication().getString(name)).putExtra("UsedMachine", false);
    }

    /** Opens a kind and taps the rows at the given positions, down to a leaf; returns the request. */
    static ShadowActivity.IntentForResult leaf(int kind, int... positions) throws Exception {
        // Every position is tapped right after the previous one, because tap idles the looper
        // before it looks up the row.
        GroupsActivity groups = loaded(start(GroupsActivity.class, kind(kind)));
        for (int position : positions)
            tap(groups, position);
        return shadowOf(groups).getNextStartedActivityForResult();
    }

    @Test
    public void eachKindLoadsItsTopLevelGroups() throws Exception {
        // Entries in kinds and tops pair up by index; each kind is started in a fresh activity.
        int[] kinds = {R.string.products, R.string.spare_parts, R.string.embroidery_desgin, R.string.programs, R.string.material_raw};
        String[] tops = {"[Household machines, Industrial machines]", "[Needles, Bobbins]", "[Designs]", "[Software]", "[Threads, Fabrics]"};
        for (int i = 0; i < kinds.length; i++) {
            GroupsActivity groups = loaded(start(GroupsActivity.class, kind(kinds[i])));
            assertEquals(tops[i], rows(groups, R.id.item_name).toString());
            assertEquals(groups.getString(kinds[i]), title(groups));
        }
    }

    @Test
    public void drillingDownAndBackWalksTheLevels() throws Exception {
        GroupsActivity groups = loaded(start(GroupsActivity.class, kind(R.string.products)));
        tap(groups, 0);
        assertEquals("[Sewing machines, Overlock machines]", rows(groups, R.id.item_name).toString());
        assertEquals("Household machines", title(groups));
        tap(groups, 0);
        assertEquals("[Mechanical, Computerised]", rows(groups, R.id.item_name).toString());
        assertEquals("Sewing machines", title(groups));
        // Back climbs to the level above and restores its title; at the top level a further back
        // finishes the screen.
        back(groups);
        assertEquals("[Sewing machines, Overlock machines]", rows(groups, R.id.item_name).toString());
        assertEquals("Household machines", title(groups));
        back(groups);
        assertEquals("[Household machines, Industrial machines]", rows(groups, R.id.item_name).toString());
        assertEquals("Products", title(groups));
        assertFalse(groups.isFinishing());
        back(groups);
        assertTrue(groups.isFinishing());
    }

    @Test
    public void aLeafOpensTheProductListOfItsGroups() throws Exception {
        ShadowActivity.IntentForResult next = leaf(R.string.products, 0, 0, 0, 0, 0);
        // 140 is the request code the screen uses for the product list; the result it gets back
        // decides whether it closes.
        assertEquals(140, next.requestCode);
        Intent i = next.intent;
        assertEquals(ProductsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Compact", i.getStringExtra("productname"));
        // The five tapped rows give one code per level, each code extending its parent's, joined
        // here as group/main/sub/assistant/detail.
        assertEquals("10/101/1011/10111/101111", i.getStringExtra("groupCode") + "/" + i.getStringExtra("mainGroupCode") + "/"
                + i.getStringExtra("subGroupCode") + "/" + i.getStringExtra("assistantGroupCode") + "/" + i.getStringExtra("detailGroupCode"));
        assertFalse(i.getBooleanExtra("UsedMachine", true));
    }

    @Test
    public void topLevelLeafOkResultAndFailedReply() throws Exception {
        GroupsActivity groups = loaded(start(GroupsActivity.class, kind(R.string.spare_parts)));
        tap(groups, 1);
        ShadowActivity.IntentForResult next = shadowOf(groups).getNextStartedActivityForResult();
        Intent i = next.intent;
        assertEquals("Bobbins", i.getStringExtra("productname"));
        // A group without children at the top level leaves the four lower codes at -1.
        assertEquals("21/-1/-1/-1/-1", i.getStringExtra("groupCode") + "/" + i.getStringExtra("mainGroupCode") + "/"
                + i.getStringExtra("subGroupCode") + "/" + i.getStringExtra("assistantGroupCode") + "/" + i.getStringExtra("detailGroupCode"));
        // A cancelled result keeps the groups screen open, while RESULT_OK finishes it.
        shadowOf(groups).receiveResult(i, Activity.RESULT_CANCELED, null);
        assertFalse(groups.isFinishing());
        shadowOf(groups).receiveResult(i, Activity.RESULT_OK, new Intent());
        assertTrue(groups.isFinishing());

        groups = startWithServerDown(GroupsActivity.class, kind(R.string.programs));
        assertEquals(groups.getString(R.string.error_occured), errorText(groups));
        // A failed reply shows the error text and leaves the list empty.
        assertEquals(0, ((RecyclerView) groups.findViewById(R.id.recycler_list)).getAdapter().getItemCount());
    }
}
