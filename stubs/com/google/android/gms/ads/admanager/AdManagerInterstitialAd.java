// Stand-in for the Google Mobile Ads SDK class of this name, with only the members that this project calls.
// It serves no ads: load accepts any well-formed Ad Manager ad unit path, and show puts up a plain
// full-screen dialog that names the unit.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.regex.Pattern;

public class AdManagerInterstitialAd {
    /** '/', the network code's digits, '/', then the unit's path. */
    private static final Pattern AD_UNIT_PATH = Pattern.compile("/\\d+/[^/\\s]+(/[^/\\s]+)*");
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private AdManagerInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Calls back synchronously, before returning, and checks only the unit's format; the SDK's
     * load is asynchronous and requests an ad over the network.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        if (adUnitId != null && AD_UNIT_PATH.matcher(adUnitId).matches()) {
            loadCallback.onAdLoaded(new AdManagerInterstitialAd(adUnitId));
        } else {
            loadCallback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                    "Invalid request: '" + adUnitId + "' is not an Ad Manager ad unit path"));
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(
                        ERROR_CODE_INVALID_REQUEST, "The ad for " + adUnitId + " has already been shown",
                        "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Ad Manager interstitial: " + adUnitId);
        dialog.setContentView(text);
        dialog.setOnShowListener(d -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
    }
}
