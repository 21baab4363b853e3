/*
 * Robolectric tests of the shop list screen for one category, with the local server started before
 * each test so the screen loads real answers. Each test opens the activity through open(), and
 * most of them then wait in rows() until the list adapter has been filled. The tests check what
 * the rows show, the screens for an empty category and for a failed request, the search box that
 * narrows the list by place, and where tapping a row and its views leads.
 */
package com.dralevo.Bhatkal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
public class PersonListActivityTest {

    @Before
    public void startServer() throws Exception {
        // This runs before every test, so a test that stops the server does not leave the next one
        // without it; start() returns at once while the process is alive.
        StubServer.start();
    }

    static PersonListActivity open(String catId) {
        // setup() takes the activity through create, start and resume, so its request has already
        // gone out when the test begins looking at the screen.
        return Robolectric.buildActivity(PersonListActivity.class, new Intent().putExtra("cat_id", catId)).setup().get();
    }

    static RecyclerView rows(PersonListActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.person_recycler_view);
        // The answer arrives asynchronously, so an immediate read would find no items. A category
        // with no shops never passes this wait and fails with "timed out".
        StubServer.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShopsOfTheCategory() throws Exception {
        PersonListActivity activity = open("1");
        RecyclerView list = rows(activity);
        // getChildCount counts the row views laid out on screen, not the adapter's items.
        assertEquals(2, list.getChildCount());
        assertEquals("Sea View Hotel", text(list.getChildAt(0), R.id.person_name));
        assertEquals("Station Road", text(list.getChildAt(1), R.id.person_place));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.person_email).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void categoryWithNoShopsShowsNoData() throws Exception {
        PersonListActivity activity = open("3");
        // This test waits on no_data rather than calling rows(), because the list here stays empty
        // and rows() would time out.
        StubServer.waitUntil(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
    }

    @Test
    public void serverDownShowsTheConnectionToast() throws Exception {
        // The server is stopped before the activity opens, so its first request fails.
        StubServer.stop();
        PersonListActivity activity = open("1");
        StubServer.waitUntil(() -> ShadowToast.showedToast(activity.getString(R.string.check_connection)));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
    }

    @Test
    public void searchButtonTogglesTheBoxThatFiltersByPlace() throws Exception {
        PersonListActivity activity = open("1");
        RecyclerView list = rows(activity);
        View button = activity.findViewById(R.id.serach_button);
        View box = activity.findViewById(R.id.search_edit_box);

        button.performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title).getVisibility());
        // getCreatedFromResId gives the resource the icon was loaded from, so this checks that the
        // button shows ic_highlight_off while the box is open.
        assertEquals(R.drawable.ic_highlight_off, shadowOf(activity.serach_button.getDrawable()).getCreatedFromResId());

        // the worker thread's half of the filter leaves the rows on screen as they are
        Method worker = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        // performFiltering is protected in Filter, so it can only be called from here through
        // reflection.
        worker.setAccessible(true);
        worker.invoke(((Filterable) list.getAdapter()).getFilter(), "STATION");
        // Both rows are still present, so running only the filtering step does not change the
        // adapter's list.
        assertEquals(2, list.getAdapter().getItemCount());
        ((TextView) box).setText("STATION");
        // Both counts are checked because the adapter count drops before the layout pass removes
        // the other row view.
        StubServer.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // "STATION" only differs in case from the place "Station Road", so the filter must match
        // places regardless of case.
        assertEquals("Hill Top Lodge", text(list.getChildAt(0), R.id.person_name));

        // A second click hides the box again and brings back the ic_search icon.
        button.performClick();
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(R.drawable.ic_search, shadowOf(activity.serach_button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowTapsCallCopyTheEmailOpenDetailsAndTheContactForm() throws Exception {
        PersonListActivity activity = open("1");
        View row = rows(activity).getChildAt(0);

        row.findViewById(R.id.person_mobile).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // intent started after it.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("9845000001", call.getStringExtra("call_number"));

        row.findViewById(R.id.person_email).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("seaview@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Email id copied.", ShadowToast.getTextOfLatestToast());

        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailListActivity.class.getName(), details.getComponent().getClassName());
        // Tapping the row itself opens the details screen, and the intent carries the shop's id as
        // "shopid".
        assertEquals("11", details.getStringExtra("shopid"));

        activity.findViewById(R.id.contact_us).performClick();
        assertEquals(ContactFormactivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.back_button).performClick();
        // The back button finishes the activity instead of starting another one.
        assertTrue(activity.isFinishing());
    }
}
