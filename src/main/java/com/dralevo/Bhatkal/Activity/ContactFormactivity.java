/*
 * Sends a contact form to the server through the shared Volley queue. The button's click handler
 * checks the required fields and only then calls sendContact, which shows the progress overlay,
 * builds a ContactApi request from the five text fields and queues it. One of the two listeners
 * then hides the overlay. A response with valid true shows its message and closes the screen;
 * anything else leaves the form open for another try.
 */
package com.dralevo.Bhatkal.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dralevo.Bhatkal.Api.ContactApi;
import com.dralevo.Bhatkal.BhatkalApplication;
import com.dralevo.Bhatkal.R;
import com.dralevo.Bhatkal.Utils.CommanMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contact form. Name and phone are required; the server's message shows once it accepts the
 * form, and the screen closes.
 */
public class ContactFormactivity extends AppCompatActivity {
    /**
     * Shared application-wide queue obtained from BhatkalApplication, not created or owned by this
     * screen.
     */
    private RequestQueue requestQueue;
    EditText user_name, user_email, user_phone, user_looking, user_comment;
    Button send_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_form);
        requestQueue = BhatkalApplication.getInstance(this).getRequestQueue();
        user_name = findViewById(R.id.user_name);
        user_email = findViewById(R.id.user_email);
        user_phone = findViewById(R.id.user_phone);
        user_looking = findViewById(R.id.user_looking);
        user_comment = findViewById(R.id.user_comment);
        send_button = findViewById(R.id.send_button);

        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked before phone, so with both empty only the name gets an error.
                // trim makes a blank-only entry, such as a single space, count as empty.
                if (user_name.getText().toString().trim().length() == 0) {
                    user_name.setError(getString(R.string.required));
                } else if (user_phone.getText().toString().trim().length() == 0) {
                    user_phone.setError(getString(R.string.required));
                } else {
                    sendContact();
                }
            }
        });
    }

    private void sendContact() {
        CommanMethod.showProgressbar(this, this);
        Response.Listener<String> responseListner = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommanMethod.hideProgressbar(ContactFormactivity.this, ContactFormactivity.this);
                try {
                    JSONObject json = new JSONObject(response);
                    // optBoolean yields false when the key is missing, so such a reply hides the
                    // overlay and keeps the form open with no message shown.
                    if (json.optBoolean("valid")) {
                        Toast.makeText(getApplicationContext(), json.optString("message"), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommanMethod.hideProgressbar(ContactFormactivity.this, ContactFormactivity.this);
                // Other Volley errors, such as a server error status, hide the overlay without any
                // toast.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
                }
                if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.TimeoutError), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Email, looking-for and comment are sent as typed, even when empty; only name and phone
        // were checked.
        ContactApi contactApi = new ContactApi(user_name.getText().toString(), user_email.getText().toString(),
                user_phone.getText().toString(), user_looking.getText().toString(),
                user_comment.getText().toString(), responseListner, errorListener);
        // First timeout 10 s and up to 2 retries. With Volley's default multiplier of 1, each
        // retry doubles the timeout: 10, 20, then 40 s, so about 70 s at worst before the error
        // listener runs.
        contactApi.setRetryPolicy(new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(contactApi);
    }
}
