/*
 * Checks the branches screen against the stub server: the signed-in customer opens the branch
 * list, taps a row, and the map screen shows that branch. The list is read with the shared helpers
 * from GroupsJobTest, which wait for the reply before reading rows. A second case rebuilds the map
 * screen to check that the branch contacts outlive recreation. A third starts the list while the
 * service cannot be reached.
 */
package com.quavitec.alnassij;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quavitec.alnassij.Branches.BranchMapsActivity;
import com.quavitec.alnassij.Branches.BranchesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.quavitec.alnassij.GroupsJobTest.errorText;
import static com.quavitec.alnassij.GroupsJobTest.loaded;
import static com.quavitec.alnassij.GroupsJobTest.rows;
import static com.quavitec.alnassij.GroupsJobTest.startWithServerDown;
import static com.quavitec.alnassij.GroupsJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BranchesJobTest extends AppTestBase {

    @Test
    public void branchesListAndABranchOnTheMap() throws Exception {
        signIn();
        // loaded returns once the list has rows or the error text is visible, so the rows read
        // next come from the service reply and not from an empty adapter.
        BranchesActivity branches = loaded(start(BranchesActivity.class, null));
        assertEquals("[Riyadh branch, Jeddah branch]", rows(branches, R.id.branch_name).toString());
        // Position 1 is the Jeddah branch, and tapping it starts the map screen at once, so the
        // intent can be read from the shadow without waiting.
        tap(branches, 1);
        Intent next = shadowOf(branches).getNextStartedActivity();
        assertEquals(BranchMapsActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity map = start(BranchMapsActivity.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        // Under this test setup the map fragment's view is a TextView whose text starts with the
        // marker title and position, and that text is what identifies the chosen branch.
        String shown = ((TextView) map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        assertTrue(shown, shown.startsWith("Marker: Jeddah branch at lat/lng: (21.4858,39.1925)"));
        assertEquals("0120000002", ((TextView) map.findViewById(R.id.mobile_values)).getText().toString());
    }

    @Test
    public void theMapKeepsTheBranchContactsWhenRecreated() throws Exception {
        signIn();
        BranchesActivity branches = loaded(start(BranchesActivity.class, null));
        tap(branches, 1);
        // The map screen is built through a controller so that recreate() can run a full
        // destroy-and-create cycle on it; the branch mobile number must still show afterwards.
        ActivityController<BranchMapsActivity> map = Robolectric.buildActivity(BranchMapsActivity.class, shadowOf(branches).getNextStartedActivity()).setup();
        map.recreate();
        assertEquals("0120000002", ((TextView) map.get().findViewById(R.id.mobile_values)).getText().toString());
    }

    @Test
    public void aFailedReplyShowsTheErrorText() throws Exception {
        signIn();
        BranchesActivity branches = startWithServerDown(BranchesActivity.class, null);
        assertEquals(branches.getString(R.string.error_occured), errorText(branches));
    }
}
