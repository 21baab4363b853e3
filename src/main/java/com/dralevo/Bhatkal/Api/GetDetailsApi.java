/*
 * Builds a Volley GET request for one shop's details. It sends no extra headers and delivers the
 * response body as a String.
 */
package com.dralevo.Bhatkal.Api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dralevo.Bhatkal.Utils.URLList;

import java.util.HashMap;
import java.util.Map;

public class GetDetailsApi extends StringRequest {

    private static final String url = URLList.GET_DETAILS;
    Map<String, String> header = new HashMap<String, String>();

    public GetDetailsApi(String id, Response.Listener<String> listener, Response.ErrorListener errorListner) {
        // The id is appended unencoded after the URL's trailing shopId= key, so an id of 12
        // requests shop-details.php?shopId=12.
        super(Method.GET, url + id, listener, errorListner);

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return header;
    }


}
