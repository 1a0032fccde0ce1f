/*
 * Shows one onboarding page whose title, description and cover come from resource IDs packed into
 * the fragment's arguments. newInstance writes the three IDs under the keys shared with
 * OnboardingFragment, and onViewCreated reads them back and binds them to the inflated views.
 * Because the IDs live in the arguments, the state pager adapter can recreate the page with the
 * same content.
 */
package com.yahoo.mobile.client.android.newsabu.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.onboarding.OnboardingFragment.Companion.KEY_COVER_RES
import com.yahoo.mobile.client.android.newsabu.onboarding.OnboardingFragment.Companion.KEY_DESCRIPTION_RES
import com.yahoo.mobile.client.android.newsabu.onboarding.OnboardingFragment.Companion.KEY_TITLE_RES

class OnboardingImageFragment : androidx.fragment.app.Fragment() {

    private lateinit var ivCover: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView

    companion object {
        /**
         * Use this instead of the bare constructor, because without the arguments Bundle,
         * requireArguments in onViewCreated throws IllegalStateException.
         */
        fun newInstance(@StringRes titleRes: Int, @StringRes descriptionRes: Int, @DrawableRes coverRes: Int) =
                OnboardingImageFragment().apply {
                    arguments = Bundle().apply {
                        putInt(KEY_TITLE_RES, titleRes)
                        putInt(KEY_DESCRIPTION_RES, descriptionRes)
                        putInt(KEY_COVER_RES, coverRes)
                    }
                }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view) {
            ivCover = findViewById(R.id.cover)
            tvDescription = findViewById(R.id.description)
            tvTitle = findViewById(R.id.title)

            // getInt returns 0 for a missing key, and loading resource 0 throws
            // Resources.NotFoundException, so all three keys must be present.
            tvTitle.text = getText(requireArguments().getInt(KEY_TITLE_RES))
            tvDescription.text =
                    getText(requireArguments().getInt(KEY_DESCRIPTION_RES))
            ivCover.setImageResource(requireArguments().getInt(KEY_COVER_RES))
        }
    }
}
