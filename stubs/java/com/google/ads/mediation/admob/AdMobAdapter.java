/* Stand-in for Google Mobile Ads' AdMob adapter: the key under which a request's extras are kept. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
