// Stand-in for the Meta Audience Network SDK (an ad service, not served by any registry):
// a banner's size.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
