package app.status.support;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorraro.download.whatsapp.android11.R;

/**
 * The request for the remote ad settings, fetched from the ad_config_url setting.
 */
public final class AdConfigRequest extends JsonObjectRequest {

    public AdConfigRequest(MainActivityCallbacks listener, Response.ErrorListener errorListener) {
        super(Method.GET, listener.activity.getString(R.string.ad_config_url), null, listener, errorListener);
    }
}
