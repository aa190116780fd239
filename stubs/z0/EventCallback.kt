// Stand-in for an obfuscated player-library interface: an event that is delivered to one listener.
package z0

interface EventCallback {
    fun invoke(listener: Any?)
}
