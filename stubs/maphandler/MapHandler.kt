// Stand-in for the handler that takes a result map: it holds the last map handed to it.
package maphandler

class MapHandler {
    var map: Map<*, *>? = null

    companion object {
        fun handleMap(handler: MapHandler, map: HashMap<*, *>) {
            handler.map = map
        }
    }
}
