// Small working replacement for the Behavior Graph library (package behaviorgraph; the maker's, never taken
// from a registry): resources (states, moments) and the links behaviors demand them through.
package behaviorgraph

/** Something a behavior can demand: a resource, or a link to one that orders without activating. */
interface Demandable {
    val resource: Resource
    val orderOnly: Boolean
}

private class OrderLink(override val resource: Resource) : Demandable {
    override val orderOnly = true
}

open class Resource(val extent: Extent<*>, var debugName: String? = null) : Demandable {
    val graph: Graph get() = extent.graph
    override val resource: Resource get() = this
    override val orderOnly: Boolean get() = false

    internal var suppliedBy: Behavior<*>? = null
    internal val subsequents = mutableSetOf<Behavior<*>>()
    internal val switchSubsequents = mutableSetOf<Behavior<*>>()

    /** The event in which this resource was last updated. */
    var event: Event = Event.initialEvent
        internal set

    init {
        extent.addResource(this)
    }

    /** A link for demands that puts the demanding behavior after this resource's supplier without running it on updates. */
    fun order(): Demandable = OrderLink(this)

    /** The same as justUpdated(), for callers that read it as a property. */
    val justUpdated: Boolean get() = justUpdated()

    fun justUpdated(): Boolean {
        val current = graph.currentEvent ?: return false
        return event.sequence == current.sequence
    }

    protected fun markUpdated() {
        event = graph.currentEvent!!
        graph.resourceUpdated(this)
    }

    protected fun inEvent(work: () -> Unit) {
        if (graph.currentEvent != null) {
            work()
        } else {
            graph.action(null) { work() }
        }
    }
}

/** A resource that happens in an event and carries no value. */
class Moment(extent: Extent<*>, debugName: String? = null) : Resource(extent, debugName) {
    fun update() = inEvent { markUpdated() }

    fun setValue() = update()

    fun updateWithAction() = graph.action(debugName) { update() }
}

/** A resource that happens in an event with a value; the value reads null outside that event. */
class TypedMoment<T>(extent: Extent<*>, debugName: String? = null) : Resource(extent, debugName) {
    private var happenedValue: T? = null

    fun value(): T? = if (justUpdated()) happenedValue else null

    /** The same as value(), for callers that read it as a property. */
    val value: T? get() = value()

    fun update(value: T) = inEvent {
        happenedValue = value
        markUpdated()
    }

    fun setValue(value: T) = update(value)

    fun updateWithAction(value: T) = graph.action(debugName) { update(value) }
}

/** A resource holding a value that persists across events; an update to an equal value changes nothing. */
class State<T>(extent: Extent<*>, initialValue: T, debugName: String? = null) : Resource(extent, debugName) {
    private var currentValue: T = initialValue
    private var priorValue: T = initialValue

    val value: T get() = currentValue

    fun value(): T = currentValue

    /** The value as it stood before the current event. */
    val traceValue: T get() = if (justUpdated()) priorValue else currentValue

    fun traceValue(): T = traceValue

    fun update(newValue: T) = inEvent {
        if (newValue != currentValue) {
            if (!justUpdated()) {
                priorValue = currentValue
            }
            currentValue = newValue
            markUpdated()
        }
    }

    fun setValue(newValue: T) = update(newValue)

    fun updateBy(change: (T) -> T) = inEvent { update(change(currentValue)) }

    fun updateWithAction(newValue: T) = graph.action(debugName) { update(newValue) }

    fun justUpdatedTo(toValue: T): Boolean = justUpdated() && currentValue == toValue
}
