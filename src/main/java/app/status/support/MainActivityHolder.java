package app.status.support;

import com.dorraro.download.whatsapp.android11.MainActivity;

/**
 * Holds only a MainActivity reference and adds no behaviour of its own.
 */
public final class MainActivityHolder implements w3.b_2 {

    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
