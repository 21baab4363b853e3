/*
 * Lists the shops of the category whose id comes in the launching intent, and lets the user filter
 * them by typed text. onCreate attaches a RecyclerView to an adapter that shares
 * personalModelsList, wires the contact, back and search-toggle buttons, and then calls
 * showCategory. showCategory sends one Volley request whose answer fills that list from the
 * "categoryimages" array. The search button flips checkTextBox to swap the title for the edit box,
 * and every text change passes the full current text to the adapter's filter.
 */
package com.dralevo.Bhatkal.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dralevo.Bhatkal.Adapter.PersonListAdaptor;
import com.dralevo.Bhatkal.Api.GetVenderList;
import com.dralevo.Bhatkal.BhatkalApplication;
import com.dralevo.Bhatkal.Model.PersonDetailsListModel;
import com.dralevo.Bhatkal.R;
import com.dralevo.Bhatkal.Utils.CommanMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonListActivity extends AppCompatActivity {
    RecyclerView person_recycler_view;
    private PersonListAdaptor mAdapter;
    /**
     * The adapter holds this same list; showCategory appends to it and notifies the adapter
     * without clearing it first.
     */
    private List<PersonDetailsListModel> personalModelsList = new ArrayList<>();
    private static final int REQUEST_CALL = 1;
    private RequestQueue requestQueue;
    ImageView contact_us, back_button, serach_button;
    private TextView no_data;
    Intent callIntent;
    EditText search_edit_box;
    /**
     * True while the title shows and the search box is hidden; each tap on serach_button flips it.
     */
    Boolean checkTextBox=true;
    TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_list);
        requestQueue = BhatkalApplication.getInstance(this).getRequestQueue();

        person_recycler_view = findViewById(R.id.person_recycler_view);
        contact_us = findViewById(R.id.contact_us);
        back_button = findViewById(R.id.back_button);
        title= findViewById(R.id.title);
        no_data = findViewById(R.id.no_data);
        search_edit_box = findViewById(R.id.search_edit_box);
        serach_button = findViewById(R.id.serach_button);

        // Null when the launcher omits the extra, and forwarded unchanged to GetVenderList.
        String cat_id = getIntent().getStringExtra("cat_id");
        mAdapter = new PersonListAdaptor(personalModelsList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        person_recycler_view.setLayoutManager(mLayoutManager);
        person_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached before any data arrives, so the list starts empty and is redrawn
        // by notifyDataSetChanged.
        person_recycler_view.setAdapter(mAdapter);

        // Hidden again on every path through the response and error handlers.
        CommanMethod.showProgressbar(this,this);

        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonListActivity.this, ContactFormactivity.class);
                startActivity(intent);


            }
        });
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // checkTextBox starts as true, so on a fresh create the title stays showing; this block
        // applies the search-closed state only when the field begins false.
        if(!checkTextBox){
            search_edit_box.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            serach_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
        }
        serach_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the flag is true, the search box opens and the close icon shows; when it is
                // false, the box hides and the search icon returns. Hiding the box clears neither
                // its text nor the adapter's current filter.
                if(checkTextBox){
                    search_edit_box.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    serach_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_highlight_off));
                    checkTextBox=false;
                }else {
                    search_edit_box.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                    serach_button.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));

                    checkTextBox=true;
                }
            }
        });
        search_edit_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs on the whole text after each change; typing "ab" filters with
                // "a" and then with "ab". How matching works is decided by PersonListAdaptor's
                // Filter.
                mAdapter.getFilter().filter(s.toString());



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        showCategory(cat_id);
    }

    /**
     * Requests the vendor list for cat_id and turns each returned object into a
     * PersonDetailsListModel in personalModelsList.
     */
    private void showCategory(String cat_id) {
        Response.Listener<String> responseListner = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    Log.d("response", response + "");
                    // A missing or null "valid" counts as false, which shows no_data.
                    boolean status = false;
                    if (json.has("valid")) {
                        if (!json.isNull("valid")) {
                            status = json.getBoolean("valid");
                        }
                    }

                    if (status) {
                        // getJSONArray throws when "categoryimages" is absent, which leads to the
                        // catch; there the progress bar hides but no_data keeps its layout
                        // visibility.
                        JSONArray jsonArray = json.getJSONArray("categoryimages");

                        Log.d("data_val", "" + jsonArray.length());
                        if (jsonArray.length() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getJSONObject throws if an element is not an object, which drops
                                // the remaining items; models already added stay in the list, but
                                // notifyDataSetChanged is skipped.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each field defaults to "", so a missing or null key leaves an
                                // empty string in the model.
                                String fullname = "", shopId = "", contact_no = "", email = "",
                                        category_image = "", address = "", services = "";
                                if (jsonObject.has("shopName")) {
                                    if (!jsonObject.isNull("shopName")) {
                                        fullname = jsonObject.getString("shopName");
                                    }
                                }

                                if (jsonObject.has("shopId")) {
                                    if (!jsonObject.isNull("shopId")) {
                                        shopId = jsonObject.getString("shopId");
                                    }
                                }
                                if (jsonObject.has("contact_no")) {
                                    if (!jsonObject.isNull("contact_no")) {
                                        contact_no = jsonObject.getString("contact_no");
                                    }
                                }
                                if (jsonObject.has("email")) {
                                    if (!jsonObject.isNull("email")) {
                                        email = jsonObject.getString("email");
                                    }
                                }
                                if (jsonObject.has("category_image")) {
                                    if (!jsonObject.isNull("category_image")) {
                                        category_image = jsonObject.getString("category_image");
                                    }
                                }
                                if (jsonObject.has("address")) {
                                    if (!jsonObject.isNull("address")) {
                                        address = jsonObject.getString("address");
                                    }
                                }
                                if (jsonObject.has("services")) {
                                    if (!jsonObject.isNull("services")) {
                                        services = jsonObject.getString("services");
                                    }
                                }

                                PersonDetailsListModel personDetailsListModel = new PersonDetailsListModel();
                                personDetailsListModel.setPersonName(fullname);
                                personDetailsListModel.setShopId(shopId);
                                personDetailsListModel.setPersonMobile(contact_no);
                                personDetailsListModel.setPersonEmail(email);
                                personDetailsListModel.setPersonPicture(category_image);
                                personDetailsListModel.setPerson_place(address);
                                personDetailsListModel.setServices(services);

                                // New models go after any entries already in the list.
                                personalModelsList.add(personDetailsListModel);

                            }
                            // One notify after the loop redraws the list once for all the added
                            // items.
                            mAdapter.notifyDataSetChanged();
                        }


                        CommanMethod.hideProgressbar(PersonListActivity.this, PersonListActivity.this);


                    } else {
                        CommanMethod.hideProgressbar(PersonListActivity.this, PersonListActivity.this);
                        no_data.setVisibility(View.VISIBLE);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommanMethod.hideProgressbar(PersonListActivity.this, PersonListActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommanMethod.hideProgressbar(PersonListActivity.this, PersonListActivity.this);
                // Any other error type only hides the progress bar and shows no message.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
                }
                if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.TimeoutError), Toast.LENGTH_SHORT).show();
                }
            }
        };


        GetVenderList getVenderList = new GetVenderList(cat_id, responseListner, errorListener);
        // Each attempt times out after 10000 ms, with up to 2 retries and the default backoff, so
        // the request can be sent up to three times.
        getVenderList.setRetryPolicy(new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(getVenderList);

    }
}
