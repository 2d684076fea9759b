// Stand-in for the Google Mobile Ads SDK class of this name, with only the members that this project calls.
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL,
    BANNER
}
