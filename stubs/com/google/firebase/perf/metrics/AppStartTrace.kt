// Stand-in for Firebase Performance's AppStartTrace: its member c is the log that built traces go to.
package com.google.firebase.perf.metrics

import tracemetrics.TraceBuilt
import tracemetrics.TraceTrigger

class AppStartTrace(val c: TraceLog) {
    class TraceLog {
        val logged = mutableListOf<Pair<TraceBuilt, TraceTrigger>>()

        fun log(trace: TraceBuilt, trigger: TraceTrigger) {
            logged.add(trace to trigger)
        }
    }
}
