// Stand-in for the Meta Audience Network SDK (an ad service, not served by any registry):
// why an ad failed to load.
package com.facebook.ads;

public class AdError {
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
