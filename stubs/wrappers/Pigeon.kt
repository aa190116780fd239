// Stand-in for Pigeon's wrappers: a call on a named channel, handed on to the messenger, and a wrapper holding its owner.
package wrappers

import codec.MessageCodec
import messaging.BinaryMessenger

class PigeonCall(
    val messenger: BinaryMessenger,
    val name: String,
    codec: MessageCodec,
    taskQueue: Any?,
    flags: Int
) {
    fun send(message: Any?, reply: (Any?) -> Unit) {
        messenger.send(name, message, reply)
    }
}

class PigeonWrapper(val owner: Any)
