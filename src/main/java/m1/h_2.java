package m1;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorraro.download.whatsapp.android11.R;

import app.status.support.MainActivityCallbacks;

/**
 * The request for the remote ad settings, fetched from the ad_config_url setting.
 */
public final class h_2 extends JsonObjectRequest {

    public h_2(MainActivityCallbacks listener, Response.ErrorListener errorListener) {
        super(Method.GET, listener.activity.getString(R.string.ad_config_url), null, listener, errorListener);
    }
}
