// Stand-in for the Pigeon message codec: it packs a call's instance and argument into the list that is sent.
package codec

class MessageCodec {
    companion object {
        fun pack(instance: Any, argument: Any?) = listOf(instance, argument)
    }
}
