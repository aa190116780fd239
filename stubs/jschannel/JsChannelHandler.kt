// Stand-in for the JavaScript channel handler: it holds the last message handed to it.
package jschannel

class JsChannelHandler {
    var message: String? = null

    companion object {
        fun handleMessage(handler: JsChannelHandler, message: String) {
            handler.message = message
        }
    }
}
