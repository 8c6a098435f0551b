// Stand-in for the ad service's listener: no ad is shown, so nothing ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLeftApplication() {
    }
}
