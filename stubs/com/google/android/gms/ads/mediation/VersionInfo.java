// Stand-in for the Google Mobile Ads SDK class of this name; the adapters only return it, as null.
package com.google.android.gms.ads.mediation;

public class VersionInfo {
}
