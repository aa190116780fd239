// Stand-in for the trace recorder: it holds the ref whose handle is the config snapshot to upload.
package trace

class TraceRecorder(val ref: Ref) {
    class Ref(val handle: Any)
}
