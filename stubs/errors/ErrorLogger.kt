// Stand-in for the error logger: it records each error's code, message and details.
package errors

object ErrorLogger {
    val logged = mutableListOf<Triple<String, String, String>>()

    fun logError(code: String, message: String, details: String) {
        logged.add(Triple(code, message, details))
    }
}
