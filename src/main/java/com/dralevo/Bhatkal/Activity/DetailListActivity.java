/*
 * Shows one shop's details for the shop id passed in the launching intent. onCreate binds the
 * views, starts the gallery pager and queues one details request on the app-wide Volley queue. The
 * response handler fills the text fields, appends gallery banners to the list it shares with the
 * pager adapter, inflates one clickable row per video URL and starts streaming the shop's audio.
 * Page changes redraw the dot indicator through addBottomDots, and taps on video rows go through
 * onClick to watchYoutubeVideo. onPause stops the player, and onDestroy cancels the tagged request
 * before releasing the player.
 */
package com.dralevo.Bhatkal.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dralevo.Bhatkal.Adapter.NewsAutoScrollViewPagerAdapter;
import com.dralevo.Bhatkal.Api.GetDetailsApi;
import com.dralevo.Bhatkal.BhatkalApplication;
import com.dralevo.Bhatkal.CustomViews.AutoScrollViewPager;
import com.dralevo.Bhatkal.Model.NewsModel;
import com.dralevo.Bhatkal.R;
import com.dralevo.Bhatkal.Utils.CommanMethod;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, so the last selected slide index can be read from other classes and
     * outlives this activity; it stays -1 until a page is first selected.
     */
    public static int SliderCurrentPositionNews = -1;
    MediaPlayer mediaPlayer;
    /**
     * Replaced in onCreate by the "shopid" extra, which is null when the extra is absent; the log
     * then shows "null__".
     */
    String shopid = "";
    TextView person_name, person_mobile, person_email, person_service, person_place, category_name, aadharnumber;
    private RequestQueue requestQueue;
    private LinearLayout youtube_url_layout;
    private static final int REQUEST_CALL = 1;
    private AutoScrollViewPager Newsview_pager;
    NewsAutoScrollViewPagerAdapter news_autoScrollViewPagerAdapter;
    /**
     * Kept as a field but used only as the loop counter over the video URLs, reset to 0 before
     * each pass.
     */
    private int videoIndex;
    private LinearLayout aadhar_layout, layoutDots;
    /**
     * Rebuilt on every page selection, with one dot per gallery entry.
     */
    private ImageView[] dots;
    ImageView back_button;
    /**
     * The adapter holds this same list object, so the response handler appends to it and then
     * notifies the adapter; addBottomDots sizes the dot row from it.
     */
    private ArrayList<NewsModel> newsModelsList;
    /**
     * Only page selection does anything here: each selected page rebuilds the dot row with that
     * page highlighted.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    RelativeLayout Newsview_pager_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);
        shopid = getIntent().getStringExtra("shopid");
        Log.d("shopidshopid", shopid + "__");
        // The progress bar is hidden once the request has ended, whatever its outcome.
        CommanMethod.showProgressbar(this, this);
        // Requests are tagged with this activity so that onDestroy can cancel them by tag.
        requestQueue = BhatkalApplication.getInstance(this).getRequestQueue();
        person_name = findViewById(R.id.person_name);
        person_mobile = findViewById(R.id.person_mobile);
        aadhar_layout = findViewById(R.id.aadhar_layout);
        youtube_url_layout = findViewById(R.id.youtube_url);
        person_email = findViewById(R.id.person_email);
        person_service = findViewById(R.id.person_service);
        person_place = findViewById(R.id.person_place);
        category_name = findViewById(R.id.category_name);
        back_button = findViewById(R.id.back_button);
        aadharnumber = findViewById(R.id.aadharnumber);
        // Created with no data source; getShopDetails sets one only after a valid response
        // arrives.
        mediaPlayer = new MediaPlayer();

        layoutDots = findViewById(R.id.layoutDots);

        Newsview_pager_layout = findViewById(R.id.Newsview_pager_layout);
        Newsview_pager = findViewById(R.id.Newsview_pager);
        // start auto scroll
        Newsview_pager.setInterval(8000);
        Newsview_pager.startAutoScroll();
        Newsview_pager.addOnPageChangeListener(viewPagerPageChangeListener);
        newsModelsList = new ArrayList<>();
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter receives the list object that the response handler fills later, so no second
        // adapter is needed once data arrives.
        news_autoScrollViewPagerAdapter = new NewsAutoScrollViewPagerAdapter(this, newsModelsList, 150);

        Newsview_pager.setAdapter(news_autoScrollViewPagerAdapter);
        // Called last, after the adapter is attached, because the handler appends to
        // newsModelsList and then calls notifyDataSetChanged on that adapter.
        getShopDetails();

    }

    /**
     * Builds the success and error listeners, then queues one details request for shopid. Volley
     * delivers both callbacks on the main thread by default, so the handlers update views
     * directly.
     */
    public void getShopDetails() {

        Response.Listener<String> responseListner = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("responsee", response + "__");
                try {
                    JSONObject json = new JSONObject(response);
                    // status stays false when "valid" is missing or null, and either case is
                    // handled like a failed lookup that only hides the progress bar.
                    boolean status = false;
                    if (json.has("valid")) {
                        if (!json.isNull("valid")) {
                            status = json.getBoolean("valid");
                        }
                    }

                    if (status) {
                        // getJSONObject and getJSONArray throw when their key is absent, which
                        // jumps to the JSONException catch, while optString returns "" for a
                        // missing key.
                        JSONObject shopdetails = json.getJSONObject("shopdetails");
                        String shopName = shopdetails.optString("shopName");
                        String address = shopdetails.optString("address");
                        String city = shopdetails.optString("city");
                        String country = shopdetails.optString("country");
                        String postcode = shopdetails.optString("postcode");
                        String email = shopdetails.optString("person_email");
                        String contact_no = shopdetails.optString("contact_no");
                        String categoryName = shopdetails.optString("categoryName");
                        String services = shopdetails.optString("services");
                        String aadhar_no = shopdetails.optString("aadhar_no");
                        String mp3Url = shopdetails.optString("mp3Url");
                        // Removes every space, not only leading or trailing ones; for example "my
                        // song.mp3" becomes "mysong.mp3".
                        String filePath = mp3Url.replace(" ", "");
                        Log.d("filePathfilePath", filePath + "__");


                        // Because optString yields "" for an absent key, a missing number hides
                        // the whole row.
                        if (aadhar_no.length() == 0) {
                            aadhar_layout.setVisibility(View.GONE);

                        } else {
                            aadharnumber.setText(aadhar_no);
                            aadhar_layout.setVisibility(View.VISIBLE);

                        }

                        person_name.setText(shopName);
                        person_mobile.setText(contact_no);
                        // A missing or empty email hides the field; otherwise the field keeps the
                        // visibility it has in the layout.
                        if (email.length() == 0) {
                            person_email.setVisibility(View.GONE);


                        } else {
                            person_email.setText(email);


                        }
                        person_service.setText(services);
                        person_place.setText(address);
                        category_name.setText(categoryName);
                        // Each entry is read as a plain URL string, and every model also gets the
                        // shop's contact number.
                        JSONArray gallery = shopdetails.getJSONArray("gallery");
                        if (gallery.length() == 0) {
                            Newsview_pager_layout.setVisibility(View.GONE);


                        } else {

                            // With two gallery URLs, the shared list grows by two and the single
                            // notify below redraws the pager once.
                            for (int i = 0; i < gallery.length(); i++) {

                                String bannerUrl = gallery.getString(i);

                                NewsModel newsModel = new NewsModel();
                                newsModel.setBannerUrl(bannerUrl);
                                newsModel.setContact_no(contact_no);
                                newsModelsList.add(newsModel);

                            }
                            news_autoScrollViewPagerAdapter.notifyDataSetChanged();
                        }

                        // An empty array adds no rows, so the layout keeps only the children it
                        // already has.
                        JSONArray videoUrls = shopdetails.getJSONArray("videoUrl");
                        if (videoUrls.length() == 0) {


                        } else {
                            videoIndex = 0;
                            while (videoIndex < videoUrls.length()) {
                                // The view is inflated with no parent, so its layout params come
                                // from addView.
                                final View view = getLayoutInflater().inflate(R.layout.checkbox_layout_inflate, null);

                                final TextView textView = view.findViewById(R.id.youtube_url);
                                textView.setText(videoUrls.getString(videoIndex));

                                Log.d("position--", videoIndex + "__");

                                youtube_url_layout.addView(view);

                                // the child's index is used by onClick to find its URL
                                int position = youtube_url_layout.indexOfChild(view);
                                view.setTag(position);
                                view.setOnClickListener(DetailListActivity.this);

                                videoIndex++;




                            }
                        }
                        // The audio is prepared in the background and starts once it is ready, so
                        // the UI thread never waits for the network. The progress bar is dismissed
                        // first.
                        CommanMethod.hideProgressbar(DetailListActivity.this, DetailListActivity.this);
                        try {
                            // setDataSource throws IOException for a source it cannot open, which
                            // the catch below absorbs, so the rest of the screen stays filled; it
                            // has to run before prepareAsync.
                            mediaPlayer.setDataSource(filePath);
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // start runs only once preparation has finished, which is the
                                    // state MediaPlayer requires before playback.
                                    mp.start();
                                }
                            });
                            mediaPlayer.prepareAsync();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        CommanMethod.hideProgressbar(DetailListActivity.this, DetailListActivity.this);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing shopdetails, gallery or videoUrl key ends up
                    // here, and the fields set before the failing key keep their values.
                    e.printStackTrace();
                    CommanMethod.hideProgressbar(DetailListActivity.this, DetailListActivity.this);
                }
            }
        };
        // Only connection and timeout errors show a message, one each.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommanMethod.hideProgressbar(DetailListActivity.this, DetailListActivity.this);
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
                }
                if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.TimeoutError), Toast.LENGTH_SHORT).show();
                }
            }
        };


        GetDetailsApi getDetailsApi = new GetDetailsApi(shopid, responseListner, errorListener);
        // Each attempt times out after 10000 ms, with up to 2 retries and the default backoff
        // multiplier, so the request can be sent up to three times.
        getDetailsApi.setRetryPolicy(new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag is what requestQueue.cancelAll(this) matches in onDestroy.
        getDetailsApi.setTag(this);
        requestQueue.add(getDetailsApi);

    }


    /**
     * Both intents carry the same ACTION_VIEW URI. The second is tried only when no activity
     * handles the first; when none handles it either, a toast says so.
     */
    public void watchYoutubeVideo(String url) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            try {
                startActivity(webIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_app_for_link), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears the dot row and recreates one plain dot per gallery item, then gives the dot at
     * currentPage the filled drawable. With three items and page 1 selected, three plain dots are
     * added and dots[1] is swapped. The index must be below the list size, which holds while the
     * pager shows this same list.
     */
    private void addBottomDots(int currentPage) {
        dots = new ImageView[newsModelsList.size()];

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.TOP;
        // The margins are in pixels (left, top, right, bottom), and this one params object is
        // shared by every dot.
        params.setMargins(0, 10, 30, 20);

        layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.ic_appl_circle_2);
            dots[i].setLayoutParams(params);
            layoutDots.addView(dots[i]);
        }
        // The position is recorded even when there are no dots to highlight.
        SliderCurrentPositionNews = currentPage;

        if (dots.length > 0)
            dots[currentPage].setImageResource(R.drawable.ic_appl_circle);
    }


    @Override
    protected void onDestroy() {
        // stopHandler ends the auto-scroll callbacks before the activity goes away.
        if (Newsview_pager != null)
            Newsview_pager.stopHandler();
        // a details answer that comes after this would use the released player
        requestQueue.cancelAll(this);
        // After release the native player is freed, so mediaPlayer must not be used again.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer set in getShopDetails. Any view that reuses this listener
        // needs one.
        Log.d("tagg", v.getTag() + "__");
        // The tag is the row's index in youtube_url_layout, so getChildAt returns the clicked row,
        // and its TextView holds the URL shown on it.
        final TextView textView = youtube_url_layout.getChildAt((int) v.getTag()).findViewById(R.id.youtube_url);

        watchYoutubeVideo(textView.getText().toString());

    }

    @Override
    protected void onPause() {
        super.onPause();
         // Playback halts when the screen leaves the foreground; nothing in this class prepares or
         // starts the player again afterwards.
         mediaPlayer.stop();

    }
}
