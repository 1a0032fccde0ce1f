// Small working replacement for the Behavior Graph library (package behaviorgraph; the maker's, never taken
// from a registry): an extent groups the resources and behaviors that enter the graph together.
package behaviorgraph

open class Extent<T : Any>(val graph: Graph) {
    private val resources = mutableListOf<Resource>()
    private val ownBehaviors = mutableListOf<Behavior<T>>()
    private val lifetimeRelations = mutableSetOf<Extent<*>>()
    private val children = mutableListOf<Extent<*>>()

    var addedToGraph = false
        private set

    /** Updated to true in the event that adds this extent to the graph. */
    val didAdd: State<Boolean> = State(this, false, "didAdd")

    internal fun addResource(resource: Resource) {
        resources.add(resource)
    }

    internal fun addBehavior(behavior: Behavior<T>) {
        ownBehaviors.add(behavior)
        if (addedToGraph) {
            graph.addBehavior(behavior)
        }
    }

    fun moment(debugName: String? = null) = Moment(this, debugName)

    fun <V> typedMoment(debugName: String? = null) = TypedMoment<V>(this, debugName)

    fun <V> state(initialValue: V, debugName: String? = null) = State(this, initialValue, debugName)

    fun behavior(): BehaviorBuilder<T> = BehaviorBuilder(this)

    /** Adds this extent's behaviors to the graph; runs inside an action (or starts one). */
    fun addToGraph() {
        if (graph.currentEvent == null) {
            graph.action("addToGraph") { addToGraph() }
            return
        }
        if (addedToGraph) {
            return
        }
        addedToGraph = true
        ownBehaviors.forEach { graph.addBehavior(it) }
        didAdd.update(true)
    }

    /** Ties the two extents' lifetimes: they are meant to enter and leave the graph together. */
    fun unifyLifetime(extent: Extent<*>) {
        lifetimeRelations.add(extent)
        extent.lifetimeRelations.add(this)
    }

    /** Records [extent] as living within this one. */
    fun addChildLifetime(extent: Extent<*>) {
        children.add(extent)
    }

    /** Queues [block] to run, with this extent, once the current event's behaviors are done. */
    @Suppress("UNCHECKED_CAST")
    fun sideEffect(debugName: String? = null, block: ExtentThunk<T>) {
        graph.addSideEffect { block.invoke(this as T) }
    }

    /** Runs [block] with this extent as a new action. */
    @Suppress("UNCHECKED_CAST")
    fun action(debugName: String? = null, block: ExtentThunk<T>) {
        graph.action(debugName) { block.invoke(this as T) }
    }
}
