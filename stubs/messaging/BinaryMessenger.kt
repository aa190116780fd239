// Stand-in for the binary messenger to Dart: it records each message sent, with its channel and its reply.
package messaging

class BinaryMessenger {
    val sent = mutableListOf<Triple<String, Any?, (Any?) -> Unit>>()

    fun send(channel: String, message: Any?, reply: (Any?) -> Unit) {
        sent.add(Triple(channel, message, reply))
    }
}
