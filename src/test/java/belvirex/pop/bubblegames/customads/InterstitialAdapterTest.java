/*
 * Runs eight Robolectric tests against each of four adapter classes, each created by name through
 * its no-argument constructor. Each test drives the adapter only through the mediation interfaces
 * (initialize, loadInterstitialAd, showAd) and turns every callback into a short string in the
 * events list, then compares that list with the expected sequence. Showing goes through the
 * stubbed Ad Manager dialog, so tests idle the main looper and dismiss the latest dialog to let
 * its show and dismiss listeners fire.
 */
package belvirex.pop.bubblegames.customads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Initialize, load and show, for each of the four adapters, created by class name. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class InterstitialAdapterTest {

    /**
     * Matches the stub's ad unit pattern of slash, digits, slash and path segments, so stubbed
     * loads of this unit succeed.
     */
    private static final String VALID_UNIT = "/6499/example/interstitial";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> adapters() {
        // Each row is one class name, which becomes the constructor argument and, through {0}, the
        // test's display name.
        return Arrays.asList(new Object[][]{
                {"LDAdmobCustomEventInterstitial_GAM"}, {"LDAdmobCustomEventInterstitial_GAM1"},
                {"LDAdmobCustomEventInterstitial_GAM2"}, {"LDAdmobCustomEventInterstitial_GAM3"}});
    }

    private final String className;
    /**
     * Every callback appends one string here; JUnit builds a new test instance per test method, so
     * each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Adapter adapter;
    private Activity activity;

    public InterstitialAdapterTest(String className) {
        this.className = className;
    }

    @Before
    public void setUp() throws Exception {
        // Needs an accessible no-argument constructor; the cast throws ClassCastException if the
        // class is not an Adapter.
        adapter = (Adapter) Class.forName("belvirex.pop.bubblegames.customads." + className)
                .getDeclaredConstructor().newInstance();
        // setup() takes the activity through create, start and resume, so it can host the ad's
        // dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initializeSucceedsWithActivityAndAnInterstitialConfiguration() {
        // The banner configuration comes first, so success here means the interstitial one is
        // found further down the list and success is reported exactly once.
        adapter.initialize(activity, initCallback(), Arrays.asList(
                configuration(AdFormat.BANNER), configuration(AdFormat.INTERSTITIAL)));
        assertEquals(Collections.singletonList("succeeded"), events);
    }

    @Test
    public void initializeFailsWithoutActivityOrWithoutInterstitialConfiguration() {
        // Both failure cases are expected to give this same message, once each, in call order.
        String failed = "failed: Sample SDK requires an Activity context to initialize";
        // The application context is not an Activity, even though the configuration is an
        // interstitial one.
        adapter.initialize(activity.getApplicationContext(), initCallback(),
                Collections.singletonList(configuration(AdFormat.INTERSTITIAL)));
        adapter.initialize(activity, initCallback(), Collections.singletonList(configuration(AdFormat.BANNER)));
        assertEquals(Arrays.asList(failed, failed), events);
    }

    @Test
    public void loadOfValidUnitReportsTheAdapter() {
        // Expects the adapter itself to be handed to onSuccess, which is also why
        // showBeforeLoadCallsNothing can cast it.
        assertSame(adapter, load(VALID_UNIT)[0]);
        assertEquals(Collections.singletonList("loaded"), events);
    }

    @Test
    public void loadOfInvalidUnitReportsLoadAdError() {
        // This fails the stub's unit pattern, so the stub reports a LoadAdError; logging the
        // simple class name tells it apart from a plain AdError.
        load("not-an-ad-unit");
        assertEquals(Collections.singletonList("failed to load: LoadAdError"), events);
    }

    @Test
    public void loadOfEmptyParameterFails() {
        // The stub would answer an empty unit with a LoadAdError, so an expected plain AdError
        // means the adapter rejects the empty value itself.
        load("");
        assertEquals(Collections.singletonList("failed to load: AdError"), events);
    }

    @Test
    public void showForwardsOpenedFailedToShowAndClosed() {
        MediationInterstitialAd ad = load(VALID_UNIT)[0];
        ad.showAd(activity);
        // The dialog's show listener fires on the main looper, so idling is what delivers opened.
        shadowOf(Looper.getMainLooper()).idle();
        // A second show on the same ad is expected to report failed to show and to put up no new
        // dialog.
        ad.showAd(activity);
        // Dismisses the first dialog; closed arrives only after the next idle.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "opened", "failed to show", "closed"), events);
    }

    @Test
    public void loadAgainAnswersWithTheHeldAdAndAfterCloseWithAFreshOne() {
        load(VALID_UNIT);
        // Per the test name, a second load while an ad is held answers with that ad, so both loads
        // log loaded but only one open follows.
        MediationInterstitialAd ad = load(VALID_UNIT)[0];
        ad.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After the close, a third load gives an ad that can show again, so opened appears a
        // second time instead of failed to show.
        load(VALID_UNIT)[0].showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "loaded", "opened", "closed", "loaded", "opened"), events);
    }

    @Test
    public void showBeforeLoadCallsNothing() {
        ((MediationInterstitialAd) adapter).showAd(activity);
        // Idling lets any posted work run, so an empty list and no dialog show that nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private MediationInterstitialAd[] load(String adUnit) {
        // A one-element array lets the anonymous callback hand the ad out; it stays null if
        // loading fails or calls back after this method returns.
        MediationInterstitialAd[] loaded = new MediationInterstitialAd[1];
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, parameters(adUnit)),
                new MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>() {
                    @Override
                    public MediationInterstitialAdCallback onSuccess(MediationInterstitialAd ad) {
                        events.add("loaded");
                        loaded[0] = ad;
                        // The adapter forwards show events into this callback.
                        return new MediationInterstitialAdCallback() {
                            @Override
                            public void onAdOpened() {
                                events.add("opened");
                            }

                            @Override
                            public void onAdClosed() {
                                events.add("closed");
                            }

                            @Override
                            public void onAdFailedToShow(AdError adError) {
                                events.add("failed to show");
                            }
                        };
                    }

                    @Override
                    public void onFailure(AdError adError) {
                        // Only the simple class name is logged, so expected strings do not depend
                        // on error codes or messages.
                        events.add("failed to load: " + adError.getClass().getSimpleName());
                    }
                });
        return loaded;
    }

    private InitializationCompleteCallback initCallback() {
        return new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                events.add("succeeded");
            }

            @Override
            public void onInitializationFailed(String error) {
                events.add("failed: " + error);
            }
        };
    }

    private static MediationConfiguration configuration(AdFormat format) {
        return new MediationConfiguration(format, parameters(VALID_UNIT));
    }

    private static Bundle parameters(String adUnit) {
        Bundle parameters = new Bundle();
        // Both configuration kinds carry the ad unit under the key parameter.
        parameters.putString("parameter", adUnit);
        return parameters;
    }
}
