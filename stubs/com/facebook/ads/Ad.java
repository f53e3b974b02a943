// Stand-in for the Meta Audience Network SDK (an ad service, not served by any registry):
// an ad that a listener is told about.
package com.facebook.ads;

public interface Ad {
}
