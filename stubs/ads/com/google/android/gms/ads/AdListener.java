// Stand-in for the ad SDK's listener (an ad service, not rebuilt here). Since no ad is ever
// shown, nothing calls it.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
