/*
 * Robolectric tests for DetailListActivity, opened with a shop id in the "shopid" extra and run
 * against StubServer. start only launches the screen, while open also waits until the shop's name
 * is filled in. The tests cover a full shop with audio, gallery and video rows, and a shop whose
 * optional parts are empty. They also cover an unknown shop and a stopped server.
 */
package com.dralevo.Bhatkal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevo.Bhatkal.R;
import com.dralevo.Bhatkal.StubServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DetailListActivityTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // the device's part: it can play any source it is given, after a slow network's 2 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 2000));
    }

    static DetailListActivity start(String shopId) {
        return Robolectric.buildActivity(DetailListActivity.class, new Intent().putExtra("shopid", shopId)).setup().get();
    }

    static DetailListActivity open(String shopId) throws InterruptedException {
        DetailListActivity activity = start(shopId);
        // An empty name means the shop's answer has not been bound yet.
        StubServer.waitUntil(() -> activity.person_name.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheShopAndPlaysItsAudio() throws Exception {
        DetailListActivity activity = open("11");
        assertEquals("Sea View Hotel", activity.person_name.getText().toString());
        assertEquals("9845000001", activity.person_mobile.getText().toString());
        assertEquals("seaview@example.com", activity.person_email.getText().toString());
        assertEquals("Main Road", activity.person_place.getText().toString());
        assertEquals("Rooms and meals", activity.person_service.getText().toString());
        assertEquals("Hotels", activity.category_name.getText().toString());
        assertEquals("1234 5678 9012", activity.aadharnumber.getText().toString());
        // The aadhar row shows because this shop has a number; shop 12 covers the hidden case.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aadhar_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());

        // the screen is bound and free while the audio still loads
        assertFalse(activity.mediaPlayer.isPlaying());
        // Advancing the main looper past the 2000 ms preparation delay is what lets playback
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.mediaPlayer.isPlaying());
        // The player was given this shop's own audio file from the server's media path.
        assertEquals(DataSource.toDataSource(StubServer.media("seaview.mp3")), shadowOf(activity.mediaPlayer).getDataSource());

        activity.back_button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryScrollsWithItsDotsAndVideoRowsOpen() throws Exception {
        DetailListActivity activity = open("11");
        // Three gallery items, but no dots yet: the dots appear only once the pager first turns.
        assertEquals(3, activity.news_autoScrollViewPagerAdapter.getCount());
        ViewGroup dots = activity.findViewById(R.id.layoutDots);
        assertEquals(0, dots.getChildCount());

        // After 8 s the gallery has turned once, from page 0 to page 1, and built one dot per
        // item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.Newsview_pager)).getCurrentItem());
        assertEquals(3, dots.getChildCount());
        // The dot for the current page uses ic_appl_circle, and the others use ic_appl_circle_2.
        assertEquals(R.drawable.ic_appl_circle, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_appl_circle_2, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        ViewGroup videos = activity.findViewById(R.id.youtube_url);
        assertEquals(2, videos.getChildCount());
        // The second video row opens its link with ACTION_VIEW.
        videos.getChildAt(1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/watch?v=rooms", video.getDataString());

        // checkActivities(true) makes startActivity throw for an intent nothing resolves, so the
        // first row's click must end in the no_app_for_link toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        videos.getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAadharEmailGalleryAndVideosAreHidden() throws Exception {
        DetailListActivity activity = open("12");
        // Shop 12 has no aadhar number, email, gallery or videos, and each of those parts is
        // hidden rather than shown empty.
        assertEquals(View.GONE, activity.findViewById(R.id.aadhar_layout).getVisibility());
        assertEquals(View.GONE, activity.person_email.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Newsview_pager_layout).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.youtube_url)).getChildCount());
    }

    @Test
    public void unknownShopOrServerDownHidesTheOverlay() throws Exception {
        // Shop 99 is unknown to the server, yet the overlay must still be hidden.
        View overlay = start("99").findViewById(R.id.progress_bar_layout);
        StubServer.waitUntil(() -> overlay.getVisibility() == View.GONE);

        // With the server stopped, the request cannot connect, which must give the
        // check_connection toast and a hidden overlay.
        StubServer.stop();
        DetailListActivity activity = start("11");
        StubServer.waitUntil(() -> ShadowToast.showedToast(activity.getString(R.string.check_connection)));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_layout).getVisibility());
    }
}
