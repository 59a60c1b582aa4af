// Stand-in for the ad service's full-screen ad (com.facebook.ads): no ad network is reached here,
// so no ad ever loads and there is nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
