// Stand-in for Google Mobile Ads' AdListener: told when a load fails.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
