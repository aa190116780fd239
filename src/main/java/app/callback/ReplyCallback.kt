package app.callback

import results.ResultCollector

/**
 * Takes the reply to a Pigeon call (tag 23: JavaScriptChannel.postMessage) and hands it to
 * [collector].
 */
class ReplyCallback(val collector: ResultCollector, val tag: Int) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {
        collector.collect(reply)
    }
}
