// Stand-in for an obfuscated library's listener of item events.
package T4

interface ItemListener {
    fun onEvent(event: ListenerEvent, index: Int)
}
