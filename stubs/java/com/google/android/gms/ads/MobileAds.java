/* Stand-in for Google Mobile Ads' MobileAds: there is no ad service to set up. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
