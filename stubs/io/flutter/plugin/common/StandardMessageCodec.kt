// Stand-in for Flutter's StandardMessageCodec: the stand-in channels pass objects as they are, so it encodes nothing.
package io.flutter.plugin.common

class StandardMessageCodec {
    companion object {
        val INSTANCE = StandardMessageCodec()
    }
}
