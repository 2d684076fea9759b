/*
 * Runs as a single Robolectric test that reads an adapter class name and ad units from system
 * properties and prints every callback to standard output. One instance is initialized with an
 * interstitial configuration for every unit; then each unit gets a fresh instance that loads and,
 * if loading succeeded before loadInterstitialAd returned, shows the ad and dismisses its dialog.
 * Robolectric's log is sent to the same output, so the console shows the whole sequence in order.
 */
package belvirex.pop.bubblegames.customads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Google Mobile Ads SDK's mediation layer for one adapter class: creates it by name,
 * initializes it, then loads and shows an interstitial for each ad unit. Started by the README's
 * command, with -Dadapter=class name and -DadUnits=comma-separated units (an empty item is an
 * empty parameter).
 */
@RunWith(RobolectricTestRunner.class)
public class MediationHostExample {

    @Test
    public void run() throws Exception {
        // Routes android.util.Log output to standard output so logged lines interleave with the
        // printed events.
        ShadowLog.stream = System.out;
        Class<?> adapterClass = Class.forName(System.getProperty("adapter"));
        // Limit -1 keeps trailing empty items, so "a," gives the units "a" and ""; an unset
        // property makes this throw NullPointerException.
        String[] adUnits = System.getProperty("adUnits").split(",", -1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        List<MediationConfiguration> configurations = new ArrayList<>();
        for (String adUnit : adUnits) {
            configurations.add(new MediationConfiguration(AdFormat.INTERSTITIAL, parameters(adUnit)));
        }
        // Initialization uses its own instance, separate from the per-unit instances below.
        newAdapter(adapterClass).initialize(activity, new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                System.out.println("initialize: succeeded");
            }

            @Override
            public void onInitializationFailed(String error) {
                System.out.println("initialize: failed: " + error);
            }
        }, configurations);

        for (String adUnit : adUnits) {
            System.out.println("ad unit '" + adUnit + "':");
            // A fresh instance per unit keeps state from an earlier unit's load or show from
            // carrying over.
            Adapter adapter = newAdapter(adapterClass);
            MediationInterstitialAd[] loaded = new MediationInterstitialAd[1];
            adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, parameters(adUnit)),
                    new MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>() {
                        @Override
                        public MediationInterstitialAdCallback onSuccess(MediationInterstitialAd ad) {
                            loaded[0] = ad;
                            System.out.println("  loaded");
                            return new PrintingAdCallback();
                        }

                        @Override
                        public void onFailure(AdError adError) {
                            System.out.println("  failed to load: " + adError);
                        }
                    });
            // Only an ad delivered synchronously is shown; with the stub, loading calls back
            // before returning.
            if (loaded[0] != null) {
                loaded[0].showAd(activity);
                shadowOf(Looper.getMainLooper()).idle();
                // Dismissing the dialog that show put up ends the ad, and the next idle delivers
                // closed.
                ShadowDialog.getLatestDialog().dismiss();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Needs an accessible no-argument constructor; the cast throws ClassCastException if the class
     * is not an Adapter.
     */
    private static Adapter newAdapter(Class<?> adapterClass) throws Exception {
        return (Adapter) adapterClass.getDeclaredConstructor().newInstance();
    }

    private static Bundle parameters(String adUnit) {
        Bundle parameters = new Bundle();
        parameters.putString("parameter", adUnit);
        return parameters;
    }

    /**
     * Prints each show event indented under its ad unit; errors print through AdError.toString,
     * which here gives code, message and domain.
     */
    private static class PrintingAdCallback implements MediationInterstitialAdCallback {
        @Override
        public void onAdOpened() {
            System.out.println("  opened");
        }

        @Override
        public void onAdClosed() {
            System.out.println("  closed");
        }

        @Override
        public void onAdFailedToShow(AdError adError) {
            System.out.println("  failed to show: " + adError);
        }
    }
}
