// Stand-in for the config registry, its scheduler (which records what it is given) and the config snapshot.
package config

import priority.Priority

class ConfigRegistry {
    val scheduler = Scheduler()

    class Scheduler {
        val scheduled = mutableListOf<Pair<ConfigSnapshot, Int>>()

        fun schedule(snapshot: ConfigSnapshot, attempt: Int) {
            scheduled.add(snapshot to attempt)
        }
    }

    companion object {
        private val instance = ConfigRegistry()

        fun getInstance() = instance
    }
}

class ConfigSnapshot(val priority: Priority? = null) {
    fun withPriority(priority: Priority) = ConfigSnapshot(priority)
}
