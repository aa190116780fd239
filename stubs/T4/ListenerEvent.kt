// Stand-in for an obfuscated library's event type, handed to an ItemListener.
package T4

class ListenerEvent(val name: String)
