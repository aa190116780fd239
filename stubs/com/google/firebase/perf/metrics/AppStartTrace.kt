// Stand-in for Firebase Performance's AppStartTrace: its transportManager is where built traces are logged.
package com.google.firebase.perf.metrics

import tracemetrics.TraceBuilt
import tracemetrics.TraceTrigger

class AppStartTrace(val transportManager: TransportManager) {
    class TransportManager {
        val logged = mutableListOf<Pair<TraceBuilt, TraceTrigger>>()

        fun log(trace: TraceBuilt, trigger: TraceTrigger) {
            logged.add(trace to trigger)
        }
    }
}
