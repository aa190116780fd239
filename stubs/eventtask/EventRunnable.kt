// Stand-in for the task posted for an event: it holds the entry and the callback it was made for, and its tag.
package eventtask

class EventRunnable(val entry: Any?, val callback: Any?, val tag: Int)
