/*
 * Pairs a BaseFragment subclass's Class with optional arguments, null by default, whose type must
 * match that fragment's fourth type parameter.
 */
package landaZo.core.sample.ui

internal data class Navigation<F : BaseFragment<*, *, *, ARGS>, ARGS : BaseArgs>(val fragmentType: Class<F>, val args: ARGS? = null)
