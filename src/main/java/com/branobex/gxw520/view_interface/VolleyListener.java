/*
 * Joins Volley's success and error listeners, so one object receives both onResponse with the
 * String body and onErrorResponse.
 */
package com.branobex.gxw520.view_interface;

import com.android.volley.Response;

public interface VolleyListener extends Response.Listener<String>, Response.ErrorListener {
}
