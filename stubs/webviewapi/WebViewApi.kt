// Stand-in for the WebView plugin's Pigeon API: the JavaScript channel, its API and registrar, and the instance registry.
package webviewapi

import codec.MessageCodec

class InstanceRegistry : HashSet<Any>()

class JsChannelCallback(val api: Api)

class Api(val registrar: Registrar)

class Registrar(val registry: Any, val handle: Any) {
    fun codec() = MessageCodec()
}
