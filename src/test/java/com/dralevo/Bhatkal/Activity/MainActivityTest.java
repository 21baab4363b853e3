/*
 * Robolectric tests for the start screen, run against StubServer, which is started before each
 * test. launch waits until the three categories are laid out and the pager has a banner page. name
 * reads the category name shown in a given row. The tests cover the first load, search filtering,
 * opening a category's shops and a stopped server.
 */
package com.dralevo.Bhatkal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dralevo.Bhatkal.R;
import com.dralevo.Bhatkal.StubServer;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Both conditions are needed because the two requests answer independently.
        StubServer.waitUntil(() -> activity.category_recycler_view.getChildCount() == 3
                && activity.Newsview_pager.getChildCount() > 0);
        return activity;
    }

    static String name(MainActivity activity, int row) {
        return ((TextView) activity.category_recycler_view.getChildAt(row).findViewById(R.id.category_name)).getText().toString();
    }

    @Test
    public void launchShowsBannersAndCategories() throws Exception {
        MainActivity activity = launch();
        // Two banners come from the events answer. Rows follow server order, so row 2 is the third
        // category.
        assertEquals(2, activity.news_autoScrollViewPagerAdapter.getCount());
        assertEquals("Tailors", name(activity, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
        assertEquals(View.GONE, activity.no_data.getVisibility());

        View page = activity.Newsview_pager.getChildAt(0);
        assertEquals("Grand opening of Sea View Hotel", ((TextView) page.findViewById(R.id.description)).getText().toString());
        // Tapping a banner's number opens CallActivity with that number in call_number, rather
        // than dialing directly.
        page.findViewById(R.id.person_mobile).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("9845000001", call.getStringExtra("call_number"));
    }

    @Test
    public void searchFiltersCategoriesByName() throws Exception {
        MainActivity activity = launch();
        activity.serach_button.performClick();
        assertEquals(View.VISIBLE, activity.search_edit_box.getVisibility());
        // Android filters on a worker thread, which must leave the rows on screen as they are;
        // Robolectric runs both halves at once, so the worker's half runs alone here first
        Method worker = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        worker.setAccessible(true);
        // Running performFiltering alone must leave the adapter's count at 3, showing the worker
        // half does not touch the displayed list.
        worker.invoke(((Filterable) activity.category_recycler_view.getAdapter()).getFilter(), "BAK");
        assertEquals(3, activity.category_recycler_view.getAdapter().getItemCount());
        activity.search_edit_box.setText("BAK");
        // Typing goes through the TextWatcher to the filter; the test expects "BAK" to match
        // Bakery regardless of case.
        StubServer.waitUntil(() -> activity.category_recycler_view.getChildCount() == 1);
        assertEquals("Bakery", name(activity, 0));
        // Clearing the box brings back all three rows.
        activity.search_edit_box.setText("");
        StubServer.waitUntil(() -> activity.category_recycler_view.getChildCount() == 3);
    }

    @Test
    public void categoryTapOpensItsShopsUnlessOffline() throws Exception {
        MainActivity activity = launch();
        activity.category_recycler_view.getChildAt(1).performClick();
        Intent shops = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonListActivity.class.getName(), shops.getComponent().getClassName());
        // The second row's category id travels to PersonListActivity as cat_id.
        assertEquals("2", shops.getStringExtra("cat_id"));

        // With no active network, the same tap starts nothing and shows the check_internet toast
        // instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.category_recycler_view.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsTheConnectionToasts() throws Exception {
        StubServer.stop();
        // With the server stopped, both requests fail. The test waits for the check_connection
        // toast, then expects the overlay gone and no category rows.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        StubServer.waitUntil(() -> ShadowToast.showedToast(activity.getString(R.string.check_connection)));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
        assertEquals(0, activity.category_recycler_view.getChildCount());
    }
}
