/*
 * Bridges a mediation custom event to an Ad Manager interstitial, and loadInterstitialAd must
 * succeed before showAd can display anything. A load reads the ad unit from the server parameter,
 * then either requests an ad or, when one is still held, reports success at once. Success hands
 * this object to the load callback and keeps the event callback it returns. The full-screen
 * listener set in showAd reports open, close and show failure through that event callback. The
 * held ad and the latest load callback are shared by all of these steps.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Mediation adapter that loads and shows one AdManagerInterstitialAd at a time, using the ad
 * unit read from the custom event's server parameter.
 */
public class LDAdmobCustomEventInterstitial_GAM extends Adapter implements MediationInterstitialAd {

    // The SAMPLE_AD_UNIT_KEY is used to lookup the desired server parameter in the custom
    // event configured through the UI on the AdMob backend.
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Replaced on every loadInterstitialAd call, so a request that finishes later reports to
     * whichever callback was stored last.
     */
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> curCallBack;
    /**
     * Returned by onSuccess and null until a load succeeds; showAd's listener forwards every
     * full-screen event through it.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;
    /**
     * Cleared when a load fails, and when the ad is dismissed or fails to show, as an ad shows
     * only once.
     */
    private AdManagerInterstitialAd curInterstitialAd;
    /**
     * Ad unit and context of the last load whose parameter was non-empty; requestInterstitialAd
     * reads these fields instead of taking arguments.
     */
    private String adUnitId;
    private Context curContext;

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        return null;
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }

    /**
     * Succeeds only for an Activity context with at least one interstitial configuration, and
     * stores nothing from the configurations.
     */
    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> mediationConfigurations) {
        Log.i("BSVP InterstitialCE", "InterstitialCE init0");
        if (!(context instanceof Activity)) {
            // This implementation requires an Activity context to initialize.
            String errorMessage = "Sample SDK requires an Activity context to initialize";
            initializationCompleteCallback.onInitializationFailed(errorMessage);
            return;
        }
        List<String> configurationList = new ArrayList<>();
        for (MediationConfiguration configuration : mediationConfigurations) {
            Log.i("BSVP InterstitialCE", "mediationConfigurations data" + configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            // An interstitial configuration counts even without the parameter, because
            // Bundle.getString then returns null and null is still added.
            if (configuration.getFormat() == AdFormat.INTERSTITIAL) {
                configurationList.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }
        // The list is only tested for emptiness, so an empty configuration list, or one with no
        // interstitial entry, fails initialization.
        if (configurationList.isEmpty()) {
            String errorMessage = "Sample SDK requires an Activity context to initialize";
            initializationCompleteCallback.onInitializationFailed(errorMessage);
            return;
        }
        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP InterstitialCE", "InterstitialCE init1");
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        curCallBack = mediationAdLoadCallback;
        String serverStr = mediationInterstitialAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP InterstitialCE", "loadAd InterstitialCE: " + serverStr);
        // An empty or missing parameter fails the load without a request, and the previous
        // adUnitId and curContext remain.
        if (serverStr == null || serverStr.isEmpty()) {
            // The failure carries code 1 with this package name as its error domain.
            curCallBack.onFailure(new AdError(1, "No ad unit in server parameter '" + SAMPLE_AD_UNIT_KEY + "'",
                    "belvirex.pop.bubblegames.customads"));
            return;
        }
        adUnitId = serverStr;
        curContext = mediationInterstitialAdConfiguration.getContext();
        // When an ad is already held, no request is made and the new callback receives that ad.
        if(curInterstitialAd == null){
            Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is null and load a new InterstitialCE.");
            requestInterstitialAd();
        }
        else{
            Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is not null:" + curInterstitialAd);
            // onSuccess returns a new event callback, which replaces the previous one, so later
            // show events go to this load's caller.
            mediationInterstitialAdCallback = curCallBack.onSuccess(this);
        }
    }

    /**
     * Loads a default request with no targeting for the stored ad unit; the result arrives later
     * in one of the two methods below.
     */
    private void requestInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(curContext, adUnitId, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // The ad is stored before success is reported, so a showAd that follows
                        // finds it.
                        curInterstitialAd = interstitialAd;
                        mediationInterstitialAdCallback = curCallBack.onSuccess(LDAdmobCustomEventInterstitial_GAM.this);
                        Log.i("BSVP InterstitialCE", "onAdLoaded:" + adUnitId);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With the field cleared, the next loadInterstitialAd makes a fresh
                        // request rather than taking the reuse branch.
                        curInterstitialAd = null;
                        curCallBack.onFailure(loadAdError);
                        Log.i("BSVP InterstitialCE", "onAdFailedToLoad:" + loadAdError + " " + adUnitId);
                    }
                });
    }

    /**
     * The context must be an Activity, as it is cast before show; the listener is attached before
     * show so that no event is missed.
     */
    @Override
    public void showAd(@NonNull Context context) {
        // Without a held ad this only logs; the mediation callback receives no event.
        if (curInterstitialAd == null) {
            String errorString = "Tried to show interstitial ad before it was ready. This should in theory never happen. If it does, please contact the plugin owners.";
            Log.e("BSVP InterstitialCE", errorString);
        } else {
            Log.d("BSVP InterstitialCE", "ad unit id " + curInterstitialAd.getAdUnitId());
            curInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    curInterstitialAd = null;
                    // Clearing before reporting the close means a load started from onAdClosed
                    // requests a new ad instead of reusing this one.
                    mediationInterstitialAdCallback.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when ad fails to show.
                    curInterstitialAd = null;
                    mediationInterstitialAdCallback.onAdFailedToShow(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The ad stays held while on screen, so a load made before dismissal is handed
                    // this same ad.
                    mediationInterstitialAdCallback.onAdOpened();
                }
            });
            curInterstitialAd.show((Activity) context);
        }
    }
}
