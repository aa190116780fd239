package listeners

import android.util.Log
import app.platform.NativeAdViewWrapper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The AdListener of a wrapper's load. A failed load clears loading, hides the shimmer and tells Dart
 * onAdFailed with the error and its code.
 */
class NativeAdListener(val wrapper: NativeAdViewWrapper, val kind: Int) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.w("NativeAdViewWrapper", "Ad failed to load: ${error.message} (${error.code})")
        wrapper.loading = false
        wrapper.hideShimmer()
        wrapper.channel.invokeMethod("onAdFailed", mapOf("error" to error.message, "code" to error.code), null)
    }
}
