/*
 * Robolectric tests of NativeAdCallback. invoke must route kinds 0 to 3 to the matching listener
 * method, passing the matching target and handing back the first constructor argument as the
 * reason or index. settleSheet must either set the behavior's state at once or post it, depending
 * on whether the attached sheet view is waiting for layout.
 */
package app.ads.nativead

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.sidesheet.SideSheetBehavior
import T4.ItemListener
import T4.ListenerEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import w0.MediaItem
import w0.PlayerEventListener
import yads.dm1
import yads.ke2
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class NativeAdCallbackTest {

    @Test
    fun invokeReachesEachKindsListener() {
        val calls = mutableListOf<List<Any?>>()
        // One object implements every listener interface and records a kind tag with each call, so
        // the assertion checks both routing and call order.
        val listener = object : PlayerEventListener, ItemListener, ke2 {
            override fun onTimelineChanged(timeline: Any?, reason: Int) { calls += listOf(0, timeline, reason) }
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) { calls += listOf(1, mediaItem, reason) }
            override fun onEvent(event: ListenerEvent, index: Int) { calls += listOf(3, event, index) }
            override fun a(event: dm1, index: Int) { calls += listOf(2, event, index) }
        }
        val args = listOf(Any(), MediaItem("u"), dm1(), ListenerEvent("e"))
        val targets = listOf(TimelineHolder(args[0]), args[1], args[2], args[3])
        // The first argument, kind + 10, comes back as the second value; kind 2, for example,
        // passes 12. Kind 0 unwraps the TimelineHolder's timeline.
        for (kind in 0..3) NativeAdCallback(kind + 10, kind, targets[kind]).invoke(listener)
        assertEquals((0..3).map { listOf(it, args[it], it + 10) }, calls)
    }

    @Test
    fun settleSheetSetsOrPostsTheState() {
        fun settle(sheet: WeakReference<View>?) = SideSheetBehavior<View>().also {
            it.viewRef = sheet
            // settleSheet(null) returns true whether it sets the state directly or posts it.
            assertTrue(NativeAdCallback(3, 0, it).settleSheet(null))
        }
        for ((index, name) in listOf(1 to "DRAGGING", 2 to "SETTLING")) {
            // Behavior states 1 and 2 are refused with an IllegalArgumentException that names the
            // state.
            val e = assertThrows(IllegalArgumentException::class.java) { NativeAdCallback(index, 0, SideSheetBehavior<View>()).settleSheet(null) }
            assertEquals("STATE_$name should not be set externally.", e.message)
        }
        // With no view reference, or with a cleared one, the state is set directly.
        assertEquals(3, settle(null).state)
        assertEquals(3, settle(WeakReference(null)).state)

        val context = RuntimeEnvironment.getApplication()
        val sheet = View(context)
        val parent = FrameLayout(context).apply { addView(sheet) }
        // A sheet that has a parent but is not attached to a window is still set directly.
        assertEquals(3, settle(WeakReference(sheet)).state) // detached, layout pending

        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(parent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, settle(WeakReference(sheet)).state) // attached, no layout pending

        // After requestLayout on the attached sheet, the settle is posted: the state stays at 5
        // until the main looper idles, then becomes 3.
        parent.requestLayout()
        val posted = settle(WeakReference(sheet))
        assertEquals(5, posted.state)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, posted.state)
    }
}
