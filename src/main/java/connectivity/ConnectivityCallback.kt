package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import app.platform.NativeAdViewWrapper

/**
 * Loads an ad on the main thread when a network becomes available, if none is held or loading and
 * the view is active and in the foreground.
 */
class ConnectivityCallback(val wrapper: NativeAdViewWrapper, val kind: Int) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        wrapper.handler.post {
            if (wrapper.nativeAd == null && !wrapper.loading && wrapper.active && wrapper.foreground) {
                Log.d("NativeAdViewWrapper", "Network regained: loading ad")
                wrapper.loadAd()
            }
        }
    }
}
