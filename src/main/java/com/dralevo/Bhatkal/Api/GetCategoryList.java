/*
 * Builds a Volley GET request for the category endpoint and passes the response body to the
 * listener as a String. The header map stays empty, so only Volley's default headers are sent.
 */
package com.dralevo.Bhatkal.Api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dralevo.Bhatkal.Utils.URLList;

import java.util.HashMap;
import java.util.Map;

public class GetCategoryList extends StringRequest {

    private static final String url = URLList.GET_CATEGORY;
    Map<String, String> header = new HashMap<String, String>();

    public GetCategoryList(Response.Listener<String> listener, Response.ErrorListener errorListner) {
        super(Method.GET, url, listener, errorListner);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return header;
    }


}
