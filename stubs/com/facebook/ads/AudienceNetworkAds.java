// Stand-in for the Meta Audience Network SDK (an ad service, not served by any registry):
// its start-up, which reports success to the init listener on the main looper.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            listener = initListener;
            return this;
        }

        public void initialize() {
            StubAd.post(() -> {
                if (listener != null) {
                    listener.onInitialized(new InitResult("Initialized (stand-in, no network)"));
                }
            });
        }
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }
}
