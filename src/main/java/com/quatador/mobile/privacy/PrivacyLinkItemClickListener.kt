/*
 * Handles a tap on a privacy link row. It shows the settings loader and disables the list so no
 * further rows can be tapped. It then asks the view model to build the final URL for the tapped
 * item, using the fragment's loginHint and urlCallback.
 */
package com.quatador.mobile.privacy

import android.view.View
import android.widget.AdapterView
import android.widget.ListView

internal class PrivacyLinkItemClickListener(private val fragment: PrivacySettingsFragment, private val listView: ListView) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?,
                             view: View?, position: Int, id: Long) {
        fragment.binding.privacySettingsLoader.visibility = View.VISIBLE
        fragment.binding.privacySettingsListView.isEnabled = false
        // The row item must be a PrivacyLinkItem, or the cast throws.
        fragment.privacySettingsViewModel
                .buildPrivacyLinkFinalUrl(listView.getItemAtPosition(position) as PrivacyLinksData.PrivacyLinkItem, fragment.loginHint, fragment.urlCallback)
    }
}
