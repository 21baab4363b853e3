/*
 * Builds a Volley GET request for the event endpoint with no parameters. The response body reaches
 * the listener as a String, and the empty header map means only Volley's default headers go out.
 */
package com.dralevo.Bhatkal.Api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dralevo.Bhatkal.Utils.URLList;

import java.util.HashMap;
import java.util.Map;

public class GetEventApi extends StringRequest {

    private static final String url = URLList.GET_EVENT;
    Map<String, String> header = new HashMap<>();

    public GetEventApi(Response.Listener<String> listener, Response.ErrorListener errorListner) {
        super(Method.GET, url, listener, errorListner);
    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        return header;
    }
}
