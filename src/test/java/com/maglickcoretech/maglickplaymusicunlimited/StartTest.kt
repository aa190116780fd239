/*
 * Starting MainActivity must register exactly the ringtone and video_player channels and the
 * native_ad view factory, and an unknown method must answer notImplemented.
 */
package com.maglickcoretech.maglickplaymusicunlimited

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startRegistersChannelsAndViewAndRoutesCalls() {
        val app = startApp()
        val engine = app.flutterEngine!!
        assertEquals(setOf("ringtone", "video_player"), engine.dartExecutor.binaryMessenger.handlers.keys)
        assertEquals(setOf("native_ad"), engine.platformViewsController.registry.factories.keys)
        assertEquals(listOf("notImplemented"), app.call("ringtone", "unknown").replies)
    }
}
