// Stand-in for the transport's delivery priority.
package priority

enum class Priority {
    HIGHEST
}
