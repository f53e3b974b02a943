/*
 * Writes a failed ad settings request to the error log under the AdConfig tag and does nothing
 * else.
 */
package app.status.support;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed ad settings request.
 */
public final class AdConfigErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("AdConfig", "Ad settings request failed: " + error);
    }
}
