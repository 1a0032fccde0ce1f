// Small working replacement for the Behavior Graph library (package behaviorgraph; the maker's, never taken
// from a registry): a behavior runs its body when a resource it demands is updated, and alone may update
// the resources it supplies.
package behaviorgraph

class Behavior<T : Any> internal constructor(
    val extent: Extent<T>,
    private val demands: List<Demandable>,
    private val supplies: List<Resource>,
    private val dynamicSwitches: List<Demandable>,
    private val dynamicLinks: ((T, MutableList<Demandable>) -> Unit)?,
    private val body: ExtentThunk<T>,
) {
    internal var added = false
    internal var order = 0
    private var dynamicDemands: List<Demandable> = emptyList()

    internal fun allDemands(): List<Demandable> = demands + dynamicDemands

    internal fun link() {
        supplies.forEach { it.suppliedBy = this }
        demands.forEach { if (!it.orderOnly) it.resource.subsequents.add(this) }
        dynamicSwitches.forEach { it.resource.switchSubsequents.add(this) }
        relink()
    }

    /** Asks the behavior's link function again which resources it demands besides its fixed ones. */
    @Suppress("UNCHECKED_CAST")
    internal fun relink() {
        val links = dynamicLinks ?: return
        dynamicDemands.forEach { it.resource.subsequents.remove(this) }
        val found = mutableListOf<Demandable>()
        links(extent as T, found)
        dynamicDemands = found
        dynamicDemands.forEach { if (!it.orderOnly) it.resource.subsequents.add(this) }
        extent.graph.invalidateOrders()
    }

    @Suppress("UNCHECKED_CAST")
    internal fun run() {
        body.invoke(extent as T)
    }
}

class BehaviorBuilder<T : Any> internal constructor(private val extent: Extent<T>) {
    private val demands = mutableListOf<Demandable>()
    private val supplies = mutableListOf<Resource>()
    private val dynamicSwitches = mutableListOf<Demandable>()
    private var dynamicLinks: ((T, MutableList<Demandable>) -> Unit)? = null

    fun demands(vararg demandables: Demandable?) = apply { demandables.filterNotNull().forEach { demands.add(it) } }

    fun supplies(vararg resources: Resource?) = apply { resources.filterNotNull().forEach { supplies.add(it) } }

    /** Demands, besides the fixed ones, what [links] reports each time one of [switches] is updated. */
    fun dynamicDemands(switches: List<Demandable>, links: (T, MutableList<Demandable>) -> Unit) = apply {
        dynamicSwitches.addAll(switches)
        dynamicLinks = links
    }

    fun runs(body: ExtentThunk<T>): Behavior<T> {
        val behavior = Behavior(extent, demands.toList(), supplies.toList(), dynamicSwitches.toList(), dynamicLinks, body)
        extent.addBehavior(behavior)
        return behavior
    }
}
