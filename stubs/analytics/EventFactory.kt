// Stand-in for the analytics event made from a code: it holds the code.
package analytics

class EventFactory(val code: Int)
