// Small working replacement for the Behavior Graph library (package behaviorgraph; the maker's, never taken
// from a registry): a graph of extents whose behaviors demand and supply resources (states and moments).
// An action runs as one event: its updates run, in dependency order, each behavior that demands an updated
// resource; then the side effects queued during the event run, in order. Actions started while an event
// runs (from a behavior, side effect or another thread) wait for it and run after it, one event each.
package behaviorgraph

import java.util.ArrayDeque

/** Gives the graph its clock. */
interface DateProvider {
    fun now(): Long
}

/** One run of the graph: its sequence number, its time and the name of the action that started it. */
data class Event(val sequence: Long, val timestamp: Long, val impulse: String?) {
    companion object {
        val initialEvent = Event(0, 0, "InitialEvent")
    }
}

/** Work run as an action or side effect. */
fun interface Thunk {
    fun invoke()
}

/** Work run for an extent: a behavior's body or a side effect. */
fun interface ExtentThunk<T> {
    fun invoke(extent: T)
}

class Graph @JvmOverloads constructor(private val dateProvider: DateProvider? = null) {
    /** The event running now; null between events. */
    var currentEvent: Event? = null
        private set
    var lastEvent: Event = Event.initialEvent
        private set

    private var automaticResourceNaming = false
    private var sequence = 0L
    private var running = false
    private val lock = Any()
    private val actions = ArrayDeque<Pair<String?, Thunk>>()
    private val sideEffects = ArrayDeque<Thunk>()
    private val behaviors = mutableListOf<Behavior<*>>()
    private val activated = mutableSetOf<Behavior<*>>()
    private var ordersValid = true

    fun setAutomaticResourceNaming(on: Boolean) {
        automaticResourceNaming = on
    }

    /** Runs [thunk] as a new event, now or, while another event runs, right after it. */
    fun action(impulse: String?, thunk: Thunk) {
        synchronized(lock) {
            actions.addLast(impulse to thunk)
            if (running) {
                return
            }
            running = true
            try {
                while (actions.isNotEmpty()) {
                    val (name, work) = actions.removeFirst()
                    runEvent(name, work)
                }
            } finally {
                running = false
                actions.clear()
                sideEffects.clear()
                activated.clear()
                currentEvent = null
            }
        }
    }

    fun action(thunk: Thunk) = action(null, thunk)

    private fun runEvent(impulse: String?, work: Thunk) {
        sequence += 1
        val event = Event(sequence, dateProvider?.now() ?: System.currentTimeMillis(), impulse)
        currentEvent = event
        try {
            work.invoke()
            runBehaviors()
            while (sideEffects.isNotEmpty()) {
                sideEffects.removeFirst().invoke()
            }
        } finally {
            lastEvent = event
            currentEvent = null
        }
    }

    private fun runBehaviors() {
        var runs = 0
        while (activated.isNotEmpty()) {
            if (!ordersValid) {
                computeOrders()
            }
            val next = activated.minByOrNull { it.order }!!
            activated.remove(next)
            next.run()
            runs += 1
            check(runs <= 100_000) { "Behaviors keep activating each other" }
        }
    }

    /** Called when [resource] is updated in the current event: activates the behaviors demanding it. */
    internal fun resourceUpdated(resource: Resource) {
        checkNotNull(currentEvent) { "Resources are updated inside an action" }
        for (behavior in resource.subsequents.toList()) {
            if (behavior.added) {
                activated.add(behavior)
            }
        }
        for (behavior in resource.switchSubsequents.toList()) {
            if (behavior.added) {
                behavior.relink()
                activated.add(behavior)
            }
        }
    }

    internal fun addBehavior(behavior: Behavior<*>) {
        behaviors.add(behavior)
        behavior.added = true
        behavior.link()
        ordersValid = false
        // A behavior added while one of its demands was updated in this event runs in it too.
        if (behavior.allDemands().any { !it.orderOnly && it.resource.justUpdated() }) {
            activated.add(behavior)
        }
    }

    internal fun invalidateOrders() {
        ordersValid = false
    }

    internal fun addSideEffect(thunk: Thunk) {
        checkNotNull(currentEvent) { "Side effects are created inside an action" }
        sideEffects.addLast(thunk)
    }

    /** A behavior's order is one more than the highest order among the behaviors supplying what it demands. */
    private fun computeOrders() {
        val done = mutableSetOf<Behavior<*>>()
        val visiting = mutableSetOf<Behavior<*>>()
        fun visit(b: Behavior<*>): Int {
            if (b in done) return b.order
            if (!visiting.add(b)) return b.order
            var order = 0
            for (link in b.allDemands()) {
                val supplier = link.resource.suppliedBy
                if (supplier != null && supplier !== b && supplier.added) {
                    order = maxOf(order, visit(supplier) + 1)
                }
            }
            b.order = order
            visiting.remove(b)
            done.add(b)
            return order
        }
        behaviors.forEach { visit(it) }
        ordersValid = true
    }

    internal fun nextName(kind: String): String? = if (automaticResourceNaming) "$kind${++names}" else null

    private var names = 0
}
