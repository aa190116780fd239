/*
 * A Runnable that defers one of 30 callbacks, chosen by the integer tag. Each branch casts target
 * and arg to the types that tag expects and hands them to a handler, so the creator must pair the
 * tag with matching objects. A mismatched pair throws ClassCastException when that branch's casts
 * run. Tags 0 to 28 are matched one by one, and any other value, negative ones included, falls to
 * the last branch, which swaps a texture and its Surface.
 */
package app.callback

import maphandler.MapHandler
import eventbuffer.EventBuffer
import jschannel.JsChannelHandler
import webviewapi.InstanceRegistry
import webviewapi.JsChannelCallback
import webview.ListenerKey
import app.ads.nativead.LockTarget
import app.ads.nativead.ProgressEvent
import app.ads.nativead.WebViewHolder
import eventtask.EventRunnable
import results.ResultCollector
import wrappers.PigeonCall
import wrappers.PigeonWrapper
import priority.Priority
import analytics.EventFactory
import config.ConfigRegistry
import config.ConfigSnapshot
import codec.MessageCodec
import errors.ErrorLogger
import viewref.ViewRef
import trace.TraceRecorder
import prefs.PrefsHolder
import webbridge.WebViewBridge.ViewCallback
import player.PlayerHolder
import player.VideoPlayerHolder
import texture.TextureHolder
import tracemetrics.TraceBuilder
import tracemetrics.TraceTrigger
import messaging.BinaryMessenger
import media.NavigationEvent
import media.VideoSizeInfo
import yads.ag
import yads.ao0
import yads.br2
import yads.co2
import yads.g9_2
import yads.hd1
import yads.j5_2
import yads.l4_2
import yads.n7_2
import yads.qk2
import yads.qo
import yads.rc1
import yads.rk2
import yads.sh
import yads.sk2
import yads.tk2
import yads.ue
import yads.uz1
import yads.xn0
import yads.ys1
import yads.zv2

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.webkit.WebView
import com.google.firebase.perf.metrics.AppStartTrace
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several deferred callbacks, selected by [tag], on [target] with [arg].
 */
class CallbackRunner(val tag: Int, val target: Any?, val arg: Any?) : Runnable {

    /**
     * Fixes the tag at 26 so the runner later records the navigation event on the wrapper's owner;
     * the key argument is accepted but never stored.
     */
    constructor(wrapper: PigeonWrapper, navigationEvent: NavigationEvent, key: ListenerKey) :
        this(26, wrapper, navigationEvent)

    /**
     * Each branch runs its casts first, so a wrong type stops that branch with a
     * ClassCastException before the handler is called.
     */
    override fun run() {
        when (tag) {
            0 -> {
                // Tags 0 through 16 only forward the cast pair to a helper on one of the listed
                // types.
                qk2.a(target as qk2, arg as hd1)
            }
            1 -> {
                qo.a(target as qo, arg as g9_2)
            }
            2 -> {
                rc1.b(target as rc1, arg as g9_2)
            }
            3 -> {
                rk2.a(target as rk2, arg as j5_2)
            }
            4 -> {
                // Here, and in tags 7 and 10, the type whose helper is called arrives as arg
                // rather than as target.
                rk2.a(target as n7_2, arg as rk2)
            }
            5 -> {
                sh.a(target as sh, arg as Activity)
            }
            6 -> {
                sk2.a(target as sk2, arg as br2)
            }
            7 -> {
                sk2.a(target as l4_2, arg as sk2)
            }
            8 -> {
                tk2.a(target as tk2, arg as j5_2)
            }
            9 -> {
                tk2.a(target as tk2, arg as zv2)
            }
            10 -> {
                tk2.a(target as n7_2, arg as tk2)
            }
            11 -> {
                ue.a(target as ue, arg as ag)
            }
            12 -> {
                uz1.a(target as uz1, arg as j5_2)
            }
            13 -> {
                (target as xn0).a(arg as ao0)
            }
            14 -> {
                ys1.a(target as ys1, arg as co2)
            }
            15 -> {
                ys1.a(target as ys1, arg as Map<*, *>)
            }
            16 -> {
                ys1.a(target as ys1, arg as Throwable)
            }
            17 -> {
                val traceRecorder = target as TraceRecorder
                val latch = arg as CountDownLatch
                try {
                    val ref = traceRecorder.ref
                    // The recorder's handle must be a ConfigSnapshot; a copy tagged
                    // Priority.HIGHEST is passed to the shared scheduler together with the value
                    // 1.
                    val snapshot = (ref.handle as ConfigSnapshot).withPriority(Priority.HIGHEST)
                    ConfigRegistry.getInstance().scheduler.schedule(snapshot, 1)
                } catch (e: Exception) {
                    // ignored
                }
                // Sitting outside the try, the countdown happens even when scheduling throws, so a
                // thread waiting on this latch is always released.
                latch.countDown()
            }
            18 -> {
                val prefsHolder = target as PrefsHolder
                val context = arg as Context?
                if (prefsHolder.preferences == null && context != null) {
                    prefsHolder.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }
            19 -> {
                val mapHandler = target as MapHandler
                val result = arg as HashMap<*, *>
                // The whole result map goes to the handler's static entry point unchanged.
                MapHandler.handleMap(mapHandler, result)
            }
            20 -> {
                val eventBuffer = target as EventBuffer
                val batch = arg as ArrayList<*>
                // The batch list is forwarded as one delivery rather than item by item.
                eventBuffer.delegate.deliver(batch)
            }
            21 -> {
                val traceBuilder = arg as TraceBuilder
                val appStartTrace = target as AppStartTrace
                val built = traceBuilder.build()
                // The trace is built at run time, so it holds whatever the builder had collected
                // when this runnable executes, and it is logged with the FOREGROUND_BACKGROUND
                // trigger.
                appStartTrace.transportManager.log(built, TraceTrigger.FOREGROUND_BACKGROUND)
            }
            22 -> {
                JsChannelHandler.handleMessage(target as JsChannelHandler, arg as String)
            }
            23 -> {
                // The collector is created on every run but is used only if the channel is found
                // and a message is sent.
                val callback = ResultCollector(15)
                val channel = target as JsChannelCallback
                val message = arg as String
                channel.api.let { manager ->
                    if (!(manager.registrar.registry as InstanceRegistry).contains(channel)) {
                        ErrorLogger.logError(
                            "missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                            ""
                        )
                    } else {
                        val codec = manager.registrar.codec()
                        // The channel and the message string are packed into one payload and sent
                        // to the Flutter postMessage channel over the registrar's BinaryMessenger,
                        // with the reply routed to a ReplyCallback that wraps the collector.
                        PigeonCall(
                            manager.registrar.handle as BinaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                            codec,
                            null,
                            19
                        ).send(MessageCodec.pack(channel, message), ReplyCallback(callback, 23))
                    }
                }
            }
            24 -> {
                // The holder's owner must be a VideoPlayerHolder, whose listener receives the new
                // video size directly.
                val playerHolder = (target as PlayerHolder).owner as VideoPlayerHolder
                val sizeInfo = arg as VideoSizeInfo
                playerHolder.listener.onVideoSizeChanged(sizeInfo)
            }
            25 -> {
                val wrapper = target as PigeonWrapper
                val sizeInfo = arg as VideoSizeInfo
                val holder = wrapper.owner as WebViewHolder
                val state = holder.state
                // The size is stored before dispatch, so any listener that reads the state during
                // dispatch already sees the new value.
                state.videoSize = sizeInfo
                val payload = ProgressEvent(sizeInfo)
                state.listeners.dispatch(25, payload)
            }
            26 -> {
                val wrapper = target as PigeonWrapper
                val navigationEvent = arg as NavigationEvent
                val webViewHolder = wrapper.owner as WebViewHolder
                val state = webViewHolder.state
                // The navigation event is recorded first; the posted event then goes to the entry
                // that is current at this moment.
                state.currentEvent = navigationEvent
                val events = state.events
                val entry = events.currentEntry()
                val event = EventFactory(8)
                events.post(entry, 1017, event)
            }
            27 -> {
                val wrapper = target as PigeonWrapper
                val callback = arg as LockTarget
                synchronized(callback) {
                    // only waits until no other thread holds the lock
                }
                val holder = wrapper.owner as WebViewHolder
                val state = holder.state
                val events = state.events
                // The entry is looked up for the view that is current on the events' source, not
                // taken from the current entry as in tag 26.
                val entry = events.entryFor(events.source.current as ViewRef)
                val event = EventRunnable(entry, callback, 17)
                events.post(entry, 1020, event)
                // The current navigation event is cleared only after the lock target has been
                // posted.
                state.currentEvent = null
            }
            28 -> {
                ViewCallback.attach(target as WebView, arg as ViewCallback)
            }
            else -> {
                val holder = target as TextureHolder
                val updatedTexture = arg as SurfaceTexture
                val previousTexture = holder.texture
                val previousSurface = holder.surface
                // A new Surface is built on the updated texture before any field changes, so the
                // holder never pairs the new texture with the old Surface.
                val nextSurface = Surface(updatedTexture)
                holder.texture = updatedTexture
                holder.surface = nextSurface
                @Suppress("UNCHECKED_CAST")
                val snapshot = holder.listeners as CopyOnWriteArrayList<WebViewHolder>
                // Every listener in the holder's list is moved to the new Surface.
                snapshot.forEach { listener ->
                    val state = listener.state
                    state.setSurface(nextSurface)
                }
                // The old texture and Surface are released only after every listener has switched,
                // so none is left pointing at a released Surface; on the first run both are null
                // and nothing is released.
                previousTexture?.release()
                previousSurface?.release()
            }
        }
    }
}
