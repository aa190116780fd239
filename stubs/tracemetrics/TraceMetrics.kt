// Stand-in for the trace metrics: a builder that builds a trace, the built trace, and the trigger it is logged with.
package tracemetrics

class TraceBuilder {
    fun build() = TraceBuilt()
}

class TraceBuilt

enum class TraceTrigger {
    FOREGROUND_BACKGROUND
}
