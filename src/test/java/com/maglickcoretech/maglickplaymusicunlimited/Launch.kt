package com.maglickcoretech.maglickplaymusicunlimited

import androidx.startup.InitializationProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start: Android's part, played by Robolectric. `mvn test -Dtest=Launch` runs it; the plain
 * test command does not.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val engine = startApp().flutterEngine!!
        println("Started MainActivity")
        println("Channels: ${engine.dartExecutor.binaryMessenger.handlers.keys}")
        println("Platform views: ${engine.platformViewsController.registry.factories.keys}")
    }
}

/** Starts the app as a device would: androidx.startup's provider first, then MainActivity. */
fun startApp(): MainActivity {
    Robolectric.setupContentProvider(InitializationProvider::class.java)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Plays Dart: calls the handler on [channel] and returns what it answered. */
fun MainActivity.call(channel: String, method: String, arguments: Any? = null): Reply =
    Reply().also { flutterEngine!!.dartExecutor.binaryMessenger.handlers[channel]!!.onMethodCall(MethodCall(method, arguments), it) }

/** Records the replies to one call: a value, an error code or "notImplemented". */
class Reply : MethodChannel.Result {
    val replies = mutableListOf<Any?>()
    override fun success(result: Any?) { replies.add(result) }
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies.add(errorCode) }
    override fun notImplemented() { replies.add("notImplemented") }
}
