// Stand-in for the event buffer: it holds the delegate that batches of events are delivered to.
package eventbuffer

class EventBuffer(val delegate: Delegate) {
    fun interface Delegate {
        fun deliver(batch: ArrayList<*>)
    }
}
