/*
 * Robolectric tests of NativeAdViewWrapper, built through the factory that MainActivity registers
 * under native_ad. The ads placed in AdLoader.stock are what loads receive; with the stock empty,
 * a load fails with "No fill." and code 3. The tests check what each wrapper sends to Dart, which
 * NativeAdView sits in adContainer, the 30-second refresh that runs only in the foreground,
 * reloading when a network returns, and teardown on dispose.
 */
package app.platform

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugin.common.MethodCall
import com.maglickcoretech.maglickplaymusicunlimited.MainActivity
import com.maglickcoretech.maglickplaymusicunlimited.R
import com.maglickcoretech.maglickplaymusicunlimited.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NativeAdViewTest {
    private lateinit var app: MainActivity
    private lateinit var connectivity: ConnectivityManager
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun start() {
        app = startApp()
        connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Each test starts on a Wi-Fi network.
        online(true)
    }

    @After
    fun emptyStock() = AdLoader.stock.clear()

    private fun online(wifi: Boolean) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (wifi) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // online(false) keeps the active network but gives it capabilities without the Wi-Fi
        // transport.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Creates the view as Dart would, through the factory that the app registered. */
    private fun view(params: Map<String, Any>, vararg ads: NativeAd): NativeAdViewWrapper {
        AdLoader.stock.addAll(ads)
        val engine = app.flutterEngine!!
        // The view id is 1, and idling the looper runs the load posted at creation.
        val wrapper = engine.platformViewsController.registry.factories["native_ad"]!!.create(app, 1, params) as NativeAdViewWrapper
        looper.idle()
        return wrapper
    }

    /**
     * Decodes each message sent to Dart into a method and argument pair, in the order sent.
     */
    private fun sentToDart() = app.flutterEngine!!.dartExecutor.binaryMessenger.sent.map { (it.second as MethodCall).let { call -> call.method to call.arguments } }

    private fun shownAd(wrapper: NativeAdViewWrapper) =
        wrapper.container.findViewById<FrameLayout>(R.id.adContainer).getChildAt(0) as NativeAdView?

    private fun headline(wrapper: NativeAdViewWrapper) = shownAd(wrapper)?.findViewById<TextView>(R.id.ad_headline)?.text.toString()

    @Test
    fun stockedAdShowsStyledFromParamsUntilDismissed() {
        val ad = NativeAd("Head", "Body", "Install")
        val wrapper = view(mapOf("headlineTextColor" to Color.RED, "ctaTextColor" to Color.BLUE), ad)
        val adView = shownAd(wrapper)!!
        val cta = adView.findViewById<Button>(R.id.ad_call_to_action)
        // The headline, body and call-to-action texts come from the ad's three strings, in that
        // order.
        assertEquals(listOf("Head", "Body", "Install"), listOf(R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action).map { adView.findViewById<TextView>(it).text.toString() })
        // The text colors come from the headlineTextColor and ctaTextColor params.
        assertEquals(Color.RED to Color.BLUE, adView.findViewById<TextView>(R.id.ad_headline).currentTextColor to cta.currentTextColor)
        assertEquals(listOf("onAdShown" to null), sentToDart())
        assertFalse(wrapper.loading)
        assertEquals(View.GONE, wrapper.shimmerLayout.visibility)
        // Passing mediaNative true builds a view that has a mediaView.
        assertNotNull(shownAd(view(mapOf("mediaNative" to true), NativeAd("Medium")))!!.mediaView)

        // dismissAd destroys the ad, removes its view and sends onAdHidden.
        NativeAdViewWrapper.dismissAd(wrapper)
        assertTrue(ad.destroyed)
        assertEquals(null, shownAd(wrapper))
        assertEquals("onAdHidden" to null, sentToDart().last())
    }

    @Test
    fun failedLoadsAreToldToDartAndARegainedNetworkLoads() {
        val wrapper = view(emptyMap())
        // An empty stock produces one onAdFailed message and leaves loading false.
        assertEquals(listOf("onAdFailed" to mapOf("error" to "No fill.", "code" to 3)), sentToDart())
        assertFalse(wrapper.loading)

        online(false)
        // After 30 s, the refresh load made without Wi-Fi reports code -1 and loading stays false.
        looper.idleFor(Duration.ofSeconds(30))
        assertEquals(-1, (sentToDart().last().second as Map<*, *>)["code"])
        assertFalse(wrapper.loading)

        AdLoader.stock.add(NativeAd("Back"))
        online(true)
        // The registered callbacks are fired by hand; the wrapper holds no ad and is not loading,
        // so it loads "Back".
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        looper.idle()
        assertEquals("Back", headline(wrapper))
    }

    @Test
    fun refreshesInTheForegroundOnlyUntilDisposed() {
        val first = NativeAd("First")
        val wrapper = view(emptyMap(), first, NativeAd("Second"))
        // The 30-second refresh loads "Second" and destroys "First".
        looper.idleFor(Duration.ofSeconds(30))
        assertTrue(first.destroyed)
        assertEquals("Second", headline(wrapper))

        // ProcessLifecycleOwner stays bound to the first test's application, so the background is
        // told as the lifecycle tells it.
        wrapper.onAppBackground()
        AdLoader.stock.add(NativeAd("Third"))
        looper.idleFor(Duration.ofSeconds(60))
        assertEquals("Second", headline(wrapper))

        wrapper.onAppForeground()
        wrapper.dispose()
        looper.idleFor(Duration.ofSeconds(60))
        // After dispose, "Third" is still in the stock, the shown ad is gone and the network
        // callback is unregistered.
        assertEquals(1, AdLoader.stock.size)
        assertEquals(null, shownAd(wrapper))
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }
}
