// Stand-in for the collector of a Pigeon call's results: it records each result handed to it.
package results

class ResultCollector(val tag: Int) {
    val results = mutableListOf<Any?>()

    fun collect(result: Any?) {
        results.add(result)
    }
}
