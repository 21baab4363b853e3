/*
 * Builds a Volley POST request that sends five contact-form values as form parameters to the
 * contact endpoint and hands the raw response body to the listener as a String. No extra headers
 * are added.
 */
package com.dralevo.Bhatkal.Api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dralevo.Bhatkal.Utils.URLList;

import java.util.HashMap;
import java.util.Map;

public class ContactApi extends StringRequest {

    private static final String url = URLList.CONTACT_API;
    Map<String, String> header = new HashMap<>();
    Map<String, String> params = new HashMap<>();

    /**
     * Each argument is stored under a fixed parameter key. Volley reads them through getParams
     * when it encodes the request body.
     */
    public ContactApi(String user_name, String user_email, String user_phone, String user_looking, String user_comment, Response.Listener<String> listener, Response.ErrorListener errorListner) {
        super(Method.POST, url, listener, errorListner);
        params.put("user_name", user_name);
        params.put("user_email", user_email);
        params.put("user_phone", user_phone);
        params.put("user_looking", user_looking);
        params.put("user_comment", user_comment);

    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return header;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
