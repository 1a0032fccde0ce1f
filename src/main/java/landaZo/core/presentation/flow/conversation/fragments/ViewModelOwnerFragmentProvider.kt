/*
 * A no-argument supplier that always returns the fragment it was built with.
 */
package landaZo.core.presentation.flow.conversation.fragments

import androidx.fragment.app.Fragment

class ViewModelOwnerFragmentProvider(private val owner: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return owner
    }
}
