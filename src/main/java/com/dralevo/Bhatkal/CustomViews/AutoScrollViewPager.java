/*
 * Keeps a single Runnable on a main-looper Handler that reposts itself after each turn.
 * startAutoScroll and stopHandler only add or remove that one pending post.
 */
package com.dralevo.Bhatkal.CustomViews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once started, turns to the next page every interval and wraps from the last
 * page back to the first. With no pages yet it just waits for the next turn.
 */
public class AutoScrollViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 5000;
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 0) {
                // Wraps with modulo: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            // Reposts even when nothing turned, and reads interval anew each time, so a later
            // setInterval applies from the next turn.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing first means calling start twice still leaves one pending turn, not two.
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, interval);
    }

    public void stopHandler() {
        handler.removeCallbacks(scroll);
    }
}
