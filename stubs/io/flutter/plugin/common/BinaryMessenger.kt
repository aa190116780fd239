// Stand-in for Flutter's BinaryMessenger: it keeps each channel's handler, so a caller can play Dart's calls, and records what Kotlin sends to Dart.
package io.flutter.plugin.common

class BinaryMessenger {
    val handlers = mutableMapOf<String, MethodChannel.MethodCallHandler?>()
    val sent = mutableListOf<Pair<String, Any?>>()

    fun send(channel: String, message: Any?, reply: ((Any?) -> Unit)?) {
        sent.add(channel to message)
    }
}
