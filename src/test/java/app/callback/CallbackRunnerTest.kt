/*
 * Robolectric tests of CallbackRunner's tags. Tag 0 makes adArg the qk2's arg. Tag 18 fills the
 * holder with the FirebasePerfSharedPrefs preferences only when it holds none. Tag 23 sends
 * JavaScriptChannel.postMessage over the binary messenger. A PigeonWrapper run posts event 1017
 * with currentEvent already set, and tag 99 swaps in a new SurfaceTexture. errorPaths checks that
 * a failed trace still counts down its latch, and that a channel missing from the registry logs
 * missing-instance-error.
 */
package app.callback

import android.graphics.SurfaceTexture
import android.view.Surface
import app.ads.nativead.WebViewHolder
import codec.MessageCodec
import errors.ErrorLogger
import media.NavigationEvent
import messaging.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PrefsHolder
import texture.TextureHolder
import trace.TraceRecorder
import webview.ListenerKey
import webviewapi.Api
import webviewapi.InstanceRegistry
import webviewapi.JsChannelCallback
import webviewapi.Registrar
import wrappers.PigeonWrapper
import yads.hd1
import yads.qk2
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class CallbackRunnerTest {

    @Test
    fun runsEachKindOfTag() {
        val ad = qk2()
        val adArg = hd1()
        CallbackRunner(0, ad, adArg).run()
        assertSame(adArg, ad.arg)

        val context = RuntimeEnvironment.getApplication()
        val prefs = PrefsHolder()
        CallbackRunner(18, prefs, context).run()
        assertSame(context.getSharedPreferences("FirebasePerfSharedPrefs", 0), prefs.preferences)
        val held = context.getSharedPreferences("other", 0)
        // With preferences already held, a second run keeps them, so tag 18 only fills an empty
        // holder.
        prefs.preferences = held
        CallbackRunner(18, prefs, context).run()
        assertSame(held, prefs.preferences)

        val messenger = BinaryMessenger()
        val registry = InstanceRegistry()
        val channel = JsChannelCallback(Api(Registrar(registry, messenger)))
        // Adding the channel to the registry lets the send find its instance; errorPaths leaves it
        // out to reach the error path.
        registry.add(channel)
        CallbackRunner(23, channel, "hi").run()
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", messenger.sent[0].first)
        assertEquals(MessageCodec.pack(channel, "hi"), messenger.sent[0].second)

        val viewHolder = WebViewHolder()
        val event = NavigationEvent()
        var eventAtPost: NavigationEvent? = null
        // The listener captures currentEvent at the moment event 1017 is posted, which shows the
        // event is stored before the post.
        viewHolder.state.events.listeners.add { _, eventId, _ -> if (eventId == 1017) eventAtPost = viewHolder.state.currentEvent }
        CallbackRunner(PigeonWrapper(viewHolder), event, ListenerKey()).run()
        assertSame(event, eventAtPost)

        var textureReleased = false
        // The subclass records whether the old texture was released.
        val oldTexture = object : SurfaceTexture(0) {
            override fun release() {
                textureReleased = true
                super.release()
            }
        }
        val oldSurface = Surface(oldTexture)
        val textureHolder = TextureHolder()
        textureHolder.texture = oldTexture
        textureHolder.surface = oldSurface
        val listeners = listOf(WebViewHolder(), WebViewHolder())
        textureHolder.listeners.addAll(listeners)
        val newTexture = SurfaceTexture(1)
        CallbackRunner(99, textureHolder, newTexture).run()
        assertSame(newTexture, textureHolder.texture)
        // Every listener receives the new surface, and the old surface and old texture are both
        // let go.
        listeners.forEach { assertSame(textureHolder.surface, it.state.currentSurface) }
        assertFalse(oldSurface.isValid)
        assertTrue(textureReleased)
    }

    @Test
    fun errorPaths() {
        val latch = CountDownLatch(1)
        // The Ref wraps a String rather than a snapshot, yet the latch still reaches 0.
        CallbackRunner(17, TraceRecorder(TraceRecorder.Ref("not a snapshot")), latch).run()
        assertEquals(0, latch.count)

        val channel = JsChannelCallback(Api(Registrar(InstanceRegistry(), BinaryMessenger())))
        CallbackRunner(23, channel, "hi").run()
        assertEquals("missing-instance-error", ErrorLogger.logged.last().first)
    }
}
