/*
 * Drives the news screen from a signed-in start and checks what it shows: the loaded list, one
 * row's title and date text, the hidden progress and error views, a reused row view after its
 * item's image path is emptied, and the error text when the server is down. Each test signs in
 * first and starts NewsActivity with no intent. The list tests wait until the adapter has rows
 * before reading them. The shared helpers come from AppTestBase and GroupsJobTest.
 */
package com.quavitec.alnassij;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitec.alnassij.News.NewsActivity;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;

import org.junit.Test;

import static com.quavitec.alnassij.GroupsJobTest.errorText;
import static com.quavitec.alnassij.GroupsJobTest.startWithServerDown;
import static com.quavitec.alnassij.GroupsJobTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NewsJobTest extends AppTestBase {

    @Test
    public void newsListShowsEachItemWithItsDate() throws Exception {
        signIn();
        NewsActivity news = start(NewsActivity.class, null);
        final ListView list = news.findViewById(R.id.news_list);
        // Loading is asynchronous, so reading the count before this wait would see an empty
        // adapter.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("News", title(news));
        assertEquals(3, list.getAdapter().getCount());
        // Index 2 is the third and last of the three items.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Free embroidery course at the Riyadh branch.", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
        assertEquals("Date: 2024-05-20", ((TextView) row.findViewById(R.id.news_date)).getText().toString());
        assertEquals(View.GONE, news.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.error_msg).getVisibility());
    }

    @Test
    public void aRecycledRowOfAnItemWithoutImageShowsNoPicture() throws Exception {
        signIn();
        NewsActivity news = start(NewsActivity.class, null);
        final ListView list = news.findViewById(R.id.news_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        ImageView image = row.findViewById(R.id.news_image);
        // The first row's image must finish loading here, so that the null check at the end shows
        // that binding item 1 cleared the picture, not that it never arrived.
        waitForImage(image);
        ((MultipleObjectHeader) list.getAdapter().getItem(1)).setImagePath("");
        // Passing the old row as convertView makes the adapter reuse that view, as the ListView
        // does while scrolling.
        list.getAdapter().getView(1, row, list);
        assertNull(image.getDrawable());
    }

    @Test
    public void aFailedReplyShowsTheErrorText() throws Exception {
        signIn();
        NewsActivity news = startWithServerDown(NewsActivity.class, null);
        assertEquals(news.getString(R.string.error_occured), errorText(news));
        // On a failed reply the adapter stays empty as well as showing the error.
        assertEquals(0, ((ListView) news.findViewById(R.id.news_list)).getAdapter().getCount());
    }
}
