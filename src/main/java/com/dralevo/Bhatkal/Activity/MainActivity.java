/*
 * Builds the start screen from two server requests sent at once through the shared Volley queue:
 * one fills the banner pager with events, the other fills the category list. Both lists are fields
 * handed to their adapters in onCreate, so each response only appends to its list and notifies the
 * adapter. The progress overlay shown in onCreate is hidden by the category response or by the
 * shared error listener, never by the event response. Typing in the search box goes straight to
 * the category adapter's filter, and onDestroy stops the pager's repeating scroll.
 */
package com.dralevo.Bhatkal.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dralevo.Bhatkal.Adapter.CategoryAdaptor;
import com.dralevo.Bhatkal.Adapter.NewsAutoScrollViewPagerAdapter;
import com.dralevo.Bhatkal.Api.GetCategoryList;
import com.dralevo.Bhatkal.Api.GetEventApi;
import com.dralevo.Bhatkal.BhatkalApplication;
import com.dralevo.Bhatkal.CustomViews.AutoScrollViewPager;
import com.dralevo.Bhatkal.Model.CategoryModel;
import com.dralevo.Bhatkal.Model.NewsModel;
import com.dralevo.Bhatkal.R;
import com.dralevo.Bhatkal.Utils.CommanMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start screen: event banners on top, the categories below, searchable by name.
 */
public class MainActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    private CategoryAdaptor mAdapter;
    private List<CategoryModel> categoryModelsList = new ArrayList<>();
    private ArrayList<NewsModel> newsModelsList = new ArrayList<>();
    NewsAutoScrollViewPagerAdapter news_autoScrollViewPagerAdapter;
    AutoScrollViewPager Newsview_pager;
    RecyclerView category_recycler_view;
    ImageView serach_button;
    EditText search_edit_box;
    TextView title, no_data;
    /**
     * true means the search box is hidden and the next tap on the search button shows it.
     */
    Boolean checkTextBox = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestQueue = BhatkalApplication.getInstance(this).getRequestQueue();
        Newsview_pager = findViewById(R.id.Newsview_pager);
        category_recycler_view = findViewById(R.id.category_recycler_view);
        serach_button = findViewById(R.id.serach_button);
        search_edit_box = findViewById(R.id.search_edit_box);
        title = findViewById(R.id.title);
        no_data = findViewById(R.id.no_data);

        // The pager starts with the still empty event list. The auto-scroll runnable skips its
        // turn while the count is 0, so starting it before any event arrives just makes it wait.
        news_autoScrollViewPagerAdapter = new NewsAutoScrollViewPagerAdapter(this, newsModelsList, 150);
        Newsview_pager.setAdapter(news_autoScrollViewPagerAdapter);
        // Banners turn every 8 s instead of the pager's 5 s default.
        Newsview_pager.setInterval(8000);
        Newsview_pager.startAutoScroll();

        mAdapter = new CategoryAdaptor(categoryModelsList, this);
        category_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        category_recycler_view.setAdapter(mAdapter);

        // Shown before both requests go out; see the listeners for which ones hide it again.
        CommanMethod.showProgressbar(this, this);

        serach_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkTextBox) {
                    search_edit_box.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    serach_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_highlight_off));
                    checkTextBox = false;
                } else {
                    search_edit_box.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                    serach_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
                    checkTextBox = true;
                }
            }
        });
        search_edit_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters with the whole current text, so deleting back to an
                // empty box passes an empty string.
                mAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sent after all views, adapters and listeners are set up; the responses arrive later on
        // the main thread.
        getEventsAndCategories();
    }

    private void getEventsAndCategories() {
        Response.Listener<String> eventListner = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getJSONArray throws when "events" is missing, which lands in the catch and
                    // leaves the pager empty. A single missing field only becomes an empty value
                    // through optString.
                    JSONArray events = new JSONObject(response).getJSONArray("events");
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject event = events.getJSONObject(i);
                        NewsModel newsModel = new NewsModel();
                        newsModel.setBannerUrl(event.optString("bannerUrl"));
                        newsModel.setServices(event.optString("services"));
                        newsModel.setContact_no(event.optString("contact_no"));
                        newsModelsList.add(newsModel);
                    }
                    // Notified once after the whole loop, so the pager picks up all banners
                    // together.
                    news_autoScrollViewPagerAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.Listener<String> categoryListner = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only this response and the error listener hide the overlay, so it stays up until
                // the category answer comes, even if the events arrived first.
                CommanMethod.hideProgressbar(MainActivity.this, MainActivity.this);
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply without valid true shows the no-data text and adds no rows.
                    if (!json.optBoolean("valid")) {
                        no_data.setVisibility(View.VISIBLE);
                        return;
                    }
                    JSONArray categories = json.getJSONArray("category");
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.getJSONObject(i);
                        CategoryModel categoryModel = new CategoryModel();
                        categoryModel.setCategoryId(category.optString("categoryId"));
                        categoryModel.setCategoryName(category.optString("categoryName"));
                        categoryModel.setCategoryImage(category.optString("categoryImage"));
                        categoryModelsList.add(categoryModel);
                    }
                    // valid true with an empty array also shows the no-data text; any rows hide
                    // it.
                    no_data.setVisibility(categories.length() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Shared by both requests, so a server that is down gives one toast and one hide call per
        // request, two in all.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommanMethod.hideProgressbar(MainActivity.this, MainActivity.this);
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
                }
                if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.TimeoutError), Toast.LENGTH_SHORT).show();
                }
            }
        };

        GetEventApi getEventApi = new GetEventApi(eventListner, errorListener);
        // Same policy as the contact form: 10 s, then 20 s, then 40 s before the error listener
        // runs.
        getEventApi.setRetryPolicy(new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(getEventApi);
        // Both requests are queued back to back without waiting for each other, so their answers
        // may arrive in either order.
        GetCategoryList getCategoryList = new GetCategoryList(categoryListner, errorListener);
        getCategoryList.setRetryPolicy(new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(getCategoryList);
    }

    @Override
    protected void onDestroy() {
        // The scroll runnable reposts itself on the main looper every turn, so it must be removed
        // here, or it keeps running after the screen is gone.
        Newsview_pager.stopHandler();
        super.onDestroy();
    }
}
