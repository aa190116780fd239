package app.ads.nativead

import android.view.Surface
import media.NavigationEvent
import media.VideoSizeInfo
import viewref.ViewRef
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The state of one view: its video size, current navigation event and surface, the listeners told
 * of changes, and the queue that events are posted to.
 */
class WebViewState {
    var videoSize: VideoSizeInfo? = null
    var currentEvent: NavigationEvent? = null
    var currentSurface: Surface? = null
        private set
    val listeners = Listeners()
    val events = EventQueue()

    fun setSurface(surface: Surface) {
        currentSurface = surface
    }

    /**
     * Listeners that each get every dispatched event with its id, in the order they were added.
     */
    class Listeners : CopyOnWriteArrayList<(Int, Any) -> Unit>() {
        fun dispatch(eventId: Int, event: Any) {
            forEach { it(eventId, event) }
        }
    }

    /**
     * Hands each posted event, with the entry it belongs to and its id, to the listeners at once.
     */
    class EventQueue {
        val source = Source()
        val listeners = CopyOnWriteArrayList<(Entry, Int, Any) -> Unit>()

        /** The entry of the ref that the source is at now. */
        fun currentEntry() = Entry(source.current as ViewRef?)

        fun entryFor(ref: ViewRef) = Entry(ref)

        fun post(entry: Entry, eventId: Int, event: Any) {
            listeners.forEach { it(entry, eventId, event) }
        }
    }

    /** The ref that an event belongs to; null when the source is at none. */
    class Entry(val ref: ViewRef?)

    /** Where the queue reads the current ref from. */
    class Source {
        var current: Any? = null
    }
}
