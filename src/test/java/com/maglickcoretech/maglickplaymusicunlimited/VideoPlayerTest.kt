/*
 * Robolectric tests of the video_player channel's openVideoPlayer. The call starts
 * NativeVideoPlayerActivity for a result and holds its reply until that result arrives. Bad or
 * overlapping requests are answered with error codes.
 */
package com.maglickcoretech.maglickplaymusicunlimited

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private val args = mapOf("videoPaths" to listOf("/v/a.mp4", "/v/b.mp4"), "videoTitles" to listOf("A", "B"), "initialIndex" to 0)

    @Test
    fun playerPlaysEachVideoAndAnswersWhenItFinishes() {
        val app = startApp()
        // One title for two videos; nothing is answered until the player's result comes back.
        val reply = app.call("video_player", "openVideoPlayer", args + ("videoTitles" to listOf("A")))
        assertTrue(reply.replies.isEmpty())
        assertTrue(app.backgroundCausedByPlayer)
        val started = shadowOf(app).nextStartedActivityForResult
        assertEquals(app.videoPlayerRequestCode, started.requestCode)

        val player = Robolectric.buildActivity(NativeVideoPlayerActivity::class.java, started.intent).setup().get()
        val video = shadowOf(player.videoView)
        assertEquals("/v/a.mp4" to "A", video.videoPath to player.titleView.text.toString())
        // The first completion moves to b.mp4 with an empty title; the second completion finishes
        // the player with RESULT_OK.
        video.onCompletionListener.onCompletion(null)
        assertEquals("/v/b.mp4" to "", video.videoPath to player.titleView.text.toString())
        assertFalse(player.isFinishing)
        video.onCompletionListener.onCompletion(null)
        assertTrue(player.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(player).resultCode)

        // Delivering the result answers null and clears both the flag and the pending reply.
        shadowOf(app).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(listOf(null), reply.replies)
        assertFalse(app.backgroundCausedByPlayer)
        assertEquals(null, app.pendingVideoResult)
    }

    @Test
    fun badRequestsAreRefused() {
        val app = startApp()
        // An empty videoPaths list is refused with INVALID_ARGS.
        assertEquals(listOf("INVALID_ARGS"), app.call("video_player", "openVideoPlayer", mapOf("videoPaths" to emptyList<String>())).replies)
        val first = app.call("video_player", "openVideoPlayer", args)
        app.call("video_player", "openVideoPlayer", args)
        // A second open while a reply is pending answers the first reply with CANCELLED.
        assertEquals(listOf("CANCELLED"), first.replies)
        // An unknown method on this channel answers notImplemented.
        assertEquals(listOf("notImplemented"), app.call("video_player", "close").replies)
    }
}
