package com.branobex.gxw520.utiles;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley wrapper: every request goes through one RequestQueue shared by the whole app, and the
 * answer (or the error) comes back to the VolleyListener on the main thread.
 */
public class HTTPUtils {
    private static RequestQueue mRequestQueue;

    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * GET request; the url already carries its parameters.
     */
    public static void get(Context context, String url, VolleyListener listener) {
        getRequestQueue(context).add(new Utf8StringRequest(Request.Method.GET, url, null, listener));
    }

    /**
     * POST request with the params as a form body.
     */
    public static void post(Context context, String url, Map<String, String> params, VolleyListener listener) {
        getRequestQueue(context).add(new Utf8StringRequest(Request.Method.POST, url, params, listener));
    }

    /**
     * StringRequest that reads a body without a charset in its Content-Type as UTF-8 (the server
     * answers Chinese text), and sends the given form params.
     */
    private static class Utf8StringRequest extends StringRequest {
        private Map<String, String> mParams;

        Utf8StringRequest(int method, String url, Map<String, String> params, VolleyListener listener) {
            super(method, url, listener, listener);
            mParams = params;
        }

        @Override
        protected Map<String, String> getParams() {
            return mParams;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String parsed;
            try {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.data);
            }
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
