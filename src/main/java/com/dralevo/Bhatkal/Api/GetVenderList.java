/*
 * Builds a Volley GET request for the entries of one category. It adds no extra headers and
 * delivers the response body to the listener as a String.
 */
package com.dralevo.Bhatkal.Api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dralevo.Bhatkal.Utils.URLList;

import java.util.HashMap;
import java.util.Map;

public class GetVenderList extends StringRequest {

    private static final String url = URLList.GET_VENDER;
    Map<String, String> header = new HashMap<String, String>();

    public GetVenderList(String cat_id,Response.Listener<String> listener, Response.ErrorListener errorListner) {
        // cat_id fills the trailing categoryid= key unencoded, so 5 gives
        // getcategoryimages.php?categoryid=5.
        super(Method.GET, url+cat_id, listener, errorListner);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return header;
    }


}
