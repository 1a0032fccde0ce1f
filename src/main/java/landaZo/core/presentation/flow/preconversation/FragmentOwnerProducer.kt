/*
 * Producer function that returns the fragment given at construction every time it is invoked.
 */
package landaZo.core.presentation.flow.preconversation

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
