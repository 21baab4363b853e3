/*
 * Shows and hides a full-screen loading overlay inside the given activity, with a blinking logo
 * image. Both methods look up the overlay and the logo by fixed view ids, so the activity's
 * current layout must contain them. Otherwise findViewById returns null and the calls fail. Each
 * call loads a fresh blink animation from resources.
 */
package com.dralevo.Bhatkal.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralevo.Bhatkal.R;

public class CommanMethod {


    /**
     * Sets the animation and the tap-absorbing listener before the overlay is made visible.
     */
    public static void showProgressbar(Context ctx, Activity activity) {

        RelativeLayout progressBarLayout = activity.findViewById(R.id.progress_bar_layout);
        ImageView imgLogo = activity.findViewById(R.id.blink_image);
        imgLogo.setAnimation(blinkAnimation(ctx));

        // swallow taps so the views underneath stay blocked while loading
        progressBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        progressBarLayout.setVisibility(View.VISIBLE);


    }

    public static void hideProgressbar(Context ctx, Activity activity) {
        RelativeLayout progressBarLayout = activity.findViewById(R.id.progress_bar_layout);
        ImageView imgLogo = activity.findViewById(R.id.blink_image);
        progressBarLayout.setVisibility(View.GONE);
        imgLogo.setAnimation(blinkAnimation(ctx));


    }

    public static Animation blinkAnimation(Context ctx) {

        return AnimationUtils.loadAnimation(ctx, R.anim.blink);
    }

}
