// Stand-in for Google Mobile Ads' AdLoader, an ad service not rebuilt here: it serves only ads that a caller stocked, on the main looper, and otherwise fails the load with no fill (code 3).
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader(
    private val adUnitId: String,
    private val nativeAdListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            val ad = stock.removeFirstOrNull()
            if (ad != null) nativeAdListener?.onNativeAdLoaded(ad)
            else adListener?.onAdFailedToLoad(LoadAdError(3, "No fill."))
        }
    }

    class Builder(val context: Context, val adUnitId: String) {
        private var nativeAdListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeAdListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(adUnitId, nativeAdListener, adListener)
    }

    companion object {
        /** The ads that loads serve, first in first out. */
        val stock = ArrayDeque<NativeAd>()
    }
}
