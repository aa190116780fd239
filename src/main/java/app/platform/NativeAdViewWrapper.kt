/*
 * Hosts a Google Mobile Ads native ad inside a Flutter platform view. Init inflates a small or
 * medium layout and registers for network changes and app foreground/background events. loadAd
 * then builds an AdLoader whose callbacks are given this instance. The flags active, loading and
 * foreground gate every load, and dispose clears active and tears down the ad, the network
 * callback, the handler and the lifecycle observer. While the app is in the foreground and
 * shouldRefresh is set, refreshRunnable is posted 30 seconds after each ON_START. showShimmer and
 * hideShimmer switch the shimmer and the ad container against each other.
 */
package app.platform

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.nativead.NativeAdCallback
import callbacks.RefreshRunnable
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.maglickcoretech.maglickplaymusicunlimited.R
import connectivity.ConnectivityCallback
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import listeners.NativeAdListener

/**
 * params holds the creation arguments from Flutter and may be null, so every lookup in it falls
 * back to a default.
 */
class NativeAdViewWrapper(
    val context: Context,
    val params: Map<String, Any>?,
    val channel: MethodChannel
) : PlatformView, LifecycleObserver {

    var nativeAd: NativeAd? = null
    /**
     * A fixed unit id is used when adUnitId is absent; a value that is not a String also falls
     * back, because of the safe cast.
     */
    val adUnitId = params?.get("adUnitId") as? String ?: "ca-app-pub-3940256099942544/2247696110"
    val container: RelativeLayout
    val shimmerLayout: ShimmerFrameLayout
    /**
     * Defaults to true, so refresh stays on unless Flutter passes false explicitly.
     */
    val shouldRefresh: Boolean = params?.get("shouldRefresh") as? Boolean ?: true
    /**
     * This handler is bound to the main looper, so refresh posts run on the UI thread, and
     * removeCallbacksAndMessages(null) clears everything scheduled on it.
     */
    val handler = Handler(Looper.getMainLooper())
    val connectivityManager: ConnectivityManager
    val networkCallback: ConnectivityCallback

    /**
     * loading blocks overlapping requests, foreground follows process ON_START/ON_STOP, and active
     * turns false only in dispose, after which loadAd returns at once.
     */
    var loading = false
    var foreground = false
    var active = true
    val refreshRunnable = RefreshRunnable(this, 8)

    init {
        // loadAd reads the same mediaNative flag again to pick the matching medium or small ad
        // layout.
        val isMediaNative = params?.get("mediaNative") as? Boolean ?: false

        val layoutId = if (isMediaNative) {
            R.layout.activity_main_medium_v1
        } else {
            R.layout.activity_main
        }
        Log.d("NativeAdViewWrapper", "Using layout: ${if (isMediaNative) "activity_main_medium_v1" else "activity_main"}")
        Log.d("NativeAdViewWrapper", "Initializing NativeAdViewWrapper with shouldRefresh=$shouldRefresh")
        container = LayoutInflater.from(context).inflate(layoutId, null) as RelativeLayout
        container.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // Construction throws IllegalStateException if the chosen layout lacks a shimmerLayout
        // view, so both host layouts must define that id.
        shimmerLayout = container.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)
            ?: run {
                Log.e("NativeAdViewWrapper", "shimmer_layout not found in activity_main")
                throw IllegalStateException("shimmer_layout not found in activity_main")
            }
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The shimmer stays hidden until a load actually starts.
        shimmerLayout.visibility = View.GONE
        shimmerLayout.stopShimmer()
        Log.d("NativeAdViewWrapper", "Initial shimmer visibility set to GONE")

        params?.let {
            println("adUnitId: ${it["adUnitId"]}")
            println("shouldRefresh: ${it["shouldRefresh"]}")
            println("containerGradientColors: ${it["containerGradientColors"]}")
            println("ctaGradientColors: ${it["ctaGradientColors"]}")
            println("adLabelGradientColors: ${it["adLabelGradientColors"]}")
            println("adLabelBorderColor: ${it["adLabelBorderColor"]}")
            println("adLabelTextColor: ${it["adLabelTextColor"]}")
            println("headlineTextColor: ${it["headlineTextColor"]}")
            println("bodyTextColor: ${it["bodyTextColor"]}")
            println("ctaTextColor: ${it["ctaTextColor"]}")
        }

        networkCallback = ConnectivityCallback(this, 2)
        // Only networks with internet capability are reported to networkCallback, and it stays
        // registered until dispose.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            networkCallback
        )
        // Adding an observer replays ON_START when the process is already started, so
        // onAppForeground can run here, set foreground and start a load.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // A load happens here only if foreground is already true; if onAppForeground already
        // started one during addObserver, loadAd's loading guard stops a second request.
        if (isNetworkAvailable() && nativeAd == null && foreground && active) {
            Log.d("NativeAdViewWrapper", "Initial ad load triggered")
            loadAd()
        }
    }

    override fun getView(): View {
        Log.d("NativeAdViewWrapper", "Returning adContainer view")
        return container
    }

    /**
     * active is cleared first, so any later loadAd or showShimmer call does nothing even if a
     * callback still fires.
     */
    override fun dispose() {
        Log.d("NativeAdViewWrapper", "Disposing NativeAdViewWrapper: stopping all ad activity")
        active = false // Stop all ad activity
        nativeAd?.destroy()
        nativeAd = null
        container.findViewById<FrameLayout>(R.id.adContainer)?.removeAllViews()
        connectivityManager.unregisterNetworkCallback(networkCallback)
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
        // This removes the pending refresh post along with anything else queued on this handler.
        handler.removeCallbacksAndMessages(null)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        Log.d("NativeAdViewWrapper", "NativeAdViewWrapper fully disposed: isActive=$active")
    }

    fun isNetworkAvailable(): Boolean {
        // Only Wi-Fi or cellular transports count, so a network reached only over Ethernet returns
        // false.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        val isAvailable = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        Log.d("NativeAdViewWrapper", "Network available: $isAvailable")
        return isAvailable
    }

    fun loadAd() {
        // The guards run in a fixed order: inactive, then already loading, then no network, then
        // background.
        if (!active) {
            Log.d("NativeAdViewWrapper", "Ad load skipped: view is not active")
            return
        }
        if (loading) {
            Log.w("NativeAdViewWrapper", "Ad load skipped: already loading")
            return
        }
        // Unlike the other guards, this one reports onAdFailed with code -1 to Flutter and hides
        // the shimmer, even when the app is in the background.
        if (!isNetworkAvailable()) {
            Log.w("NativeAdViewWrapper", "Ad load skipped: no internet connection")
            loading = false
            hideShimmer()
            channel.invokeMethod("onAdFailed", mapOf("error" to "No internet connection", "code" to -1), null)
            return
        }
        if (!foreground) {
            Log.d("NativeAdViewWrapper", "Ad load skipped: app is not in foreground")
            return
        }
        // loading must be set before showShimmer, because showShimmer shows nothing unless loading
        // is true; nothing in this method clears it again.
        loading = true
        showShimmer()
        Log.d("NativeAdViewWrapper", "Loading native ad")

        // Use params["mediaNative"] to determine layout
        val isMediaNative = params?.get("mediaNative") as? Boolean ?: false
        val nativeLayoutId = if (isMediaNative) {
            R.layout.medium_native_v1
        } else {
            R.layout.sm_native_v1
        }
        Log.d("NativeAdViewWrapper", "Using layout: ${if (isMediaNative) "medium_native_v1" else "sm_native_v1"}")

        // Each call builds a fresh AdLoader, and its results arrive later through the callback and
        // listener built with this wrapper.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd(NativeAdCallback(nativeLayoutId, 2, this))
            .withAdListener(NativeAdListener(this, 2))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun hideShimmer() {
        Log.d("NativeAdViewWrapper", "Hiding shimmer effect")
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
        // The container is VISIBLE only when an ad is held and the app is in the foreground; with
        // no ad it is GONE as well, leaving the view empty.
        container.findViewById<FrameLayout>(R.id.adContainer)?.visibility = if (nativeAd != null && foreground) View.VISIBLE else View.GONE
        Log.d("NativeAdViewWrapper", "Ad container visibility set to: ${if (nativeAd != null && foreground) "VISIBLE" else "GONE"}")
    }

    fun showShimmer() {
        // The shimmer shows only with network, an active view and a load in progress; otherwise
        // the container's visibility is left unchanged.
        if (isNetworkAvailable() && active && loading) {
            Log.d("NativeAdViewWrapper", "Showing shimmer effect")
            shimmerLayout.visibility = View.VISIBLE
            // Start the shimmer animation only if it is not already running and the drawable is attached
            shimmerLayout.startShimmer()
            container.findViewById<FrameLayout>(R.id.adContainer)?.visibility = View.GONE
        } else {
            Log.d("NativeAdViewWrapper", "Shimmer not shown: isNetworkAvailable=${isNetworkAvailable()}, isActive=$active, isAdLoading=$loading")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        Log.d("NativeAdViewWrapper", "App moved to background")
        foreground = false
        Log.d("NativeAdViewWrapper", "Stopping ad refresh loop")
        handler.removeCallbacksAndMessages(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        Log.d("NativeAdViewWrapper", "App moved to foreground")
        foreground = true
        // A load starts on return to the foreground only when no ad is held, for example after
        // dismissAd or a first failed attempt.
        if (isNetworkAvailable() && nativeAd == null && !loading && active) {
            Log.d("NativeAdViewWrapper", "Foreground: Triggering ad load")
            loadAd()
        }
        // The old post is removed before posting, so repeated ON_START events never queue two
        // refresh runs.
        handler.removeCallbacks(refreshRunnable)
        if (foreground && active && shouldRefresh) {
            Log.d("NativeAdViewWrapper", "Starting ad refresh loop")
            // 30_000 ms is a 30-second delay before the first refresh run.
            handler.postDelayed(refreshRunnable, 30_000)
        } else {
            Log.d("NativeAdViewWrapper", "Ad refresh not started: isAppInForeground=$foreground, isActive=$active")
        }
    }

    companion object {
        /**
         * Example: [3, 5L] gives [3, 5]; ["a", 4] gives [default[0], 4]; a list of size 1 or a
         * non-list value returns default itself, not a copy.
         */
        fun parseIntPair(map: Map<String, Any?>, key: String, default: IntArray): IntArray {
            val list = map[key] as? List<*>
            return if (list != null && list.size >= 2) {
                intArrayOf(
                    toIntOrDefault(default[0], list[0]),
                    toIntOrDefault(default[1], list[1])
                )
            } else default
        }

        /**
         * A Long is narrowed with toInt, so 4294967297L becomes 1; null, Double or String values
         * all return default.
         */
        fun toIntOrDefault(default: Int, value: Any?): Int {
            return when (value) {
                is Int -> value
                is Long -> value.toInt()
                else -> {
                    println("Warning: value is not Int or Long, using default. Value: $value, Type: ${value?.javaClass}")
                    default
                }
            }
        }

        /**
         * Nulling nativeAd lets the nativeAd == null check in onAppForeground start a new load
         * later, and hideShimmer then sets the container to GONE.
         */
        fun dismissAd(wrapper: NativeAdViewWrapper) {
            Log.d("NativeAdViewWrapper", "Dismissing ad")
            wrapper.nativeAd?.destroy()
            wrapper.nativeAd = null // Set nativeAd to null to allow reloading
            wrapper.container.findViewById<FrameLayout>(R.id.adContainer)?.removeAllViews()
            wrapper.hideShimmer() // Hide shimmer after dismissing ad
            wrapper.channel.invokeMethod("onAdHidden", null, null)
        }
    }
}
