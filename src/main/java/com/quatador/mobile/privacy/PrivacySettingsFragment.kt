/*
 * Shows a full-screen dialog that lists privacy links, built from the arguments Bundle passed to
 * newInstance. onViewCreated reads the login hint and account values from that Bundle and then
 * observes the view model's loading flag and link list. A null list shows an error dialog that
 * also closes this screen, while a non-null list fills or refreshes the adapter. Tapping a row
 * asks the view model for the link's URL, and urlCallback either opens it or shows an error dialog
 * that leaves the screen open.
 */
package com.quatador.mobile.privacy

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.quatador.mobile.privacy.links.R
import com.quatador.mobile.privacy.links.databinding.PrivacySettingsFragmentBinding
import com.yahoo.mobile.client.android.fuji.R as FujiR

class PrivacySettingsFragment : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: PrivacySettingsFragmentBinding? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val binding: PrivacySettingsFragmentBinding
        get() = _binding!!

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val privacySettingsViewModel: PrivacySettingsViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(
                requireActivity().application
            )
        ).get(PrivacySettingsViewModel::class.java)
            .also {
                it.setPrivacyAccount(privacyAccount)
            }
    }
    internal var loginHint: String? = null
    private var privacyAccount: FragmentPrivacyAccount? = null
    private var errorDialog: PrivacyLinksErrorDialog? = null

    // Receives the resolved URL of a tapped privacy link
    internal val urlCallback = object : PrivacySession.Callback {
        // On failure the error dialog is shown with closeOnRetry false, so closing it returns the
        // user to the list.
        override fun failure(exception: Exception) {
            // Both callbacks switch to the UI thread before they touch views, so the caller may
            // invoke them from any thread.
            requireActivity().runOnUiThread {
                showErrorDialog(false)
            }
        }

        override fun success(response: PrivacySession.Response) {
            requireActivity().runOnUiThread {
                openPrivacyLink(requireActivity(), response)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Privacy_Settings)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PrivacySettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root.also {
            // From API 35 the root's listener consumes all insets, so none are dispatched to its
            // children.
            if (Build.VERSION.SDK_INT >= 35) {
                ViewCompat.setOnApplyWindowInsetsListener(it) { v, _ ->
                    WindowInsetsCompat.CONSUMED
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The error dialog is dropped together with the view, so a later showErrorDialog builds a
        // new one.
        errorDialog = null
    }

    override fun onPause() {
        super.onPause()
        // The error dialog is dismissed when the fragment pauses, unless the activity is already
        // finishing.
        errorDialog?.let {
            if (it.isShowing && !requireActivity().isFinishing) {
                it.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (binding.privacySettingsToolbar) {
            title = PrivacyLink.getPrivacySettingsText(context)
            setNavigationOnClickListener { dismiss() }
        }

        // Check if dialog should override status bar color
        if (shouldOverrideStatusBarColor()) {
            // Setup colors
            try {
                // Any Error thrown while setting the color is caught and ignored, which leaves the
                // status bar at its default color.
                dialog?.window?.let { w ->
                    w.statusBarColor = ContextCompat.getColor(requireContext(), FujiR.color.fuji_batcave)
                }
            } catch (e: Error) {
            }
        }

        // This block must run before the observers below first touch privacySettingsViewModel.
        // Without arguments, privacyAccount stays null and the view model receives null.
        arguments?.let {
            loginHint = it.getString("com.quatador.mobile.privacy.loginHint")
            val guid = it.getString("com.quatador.mobile.privacy.guid")
            val brand = it.getString("com.quatador.mobile.privacy.brand")
            // The headers come back as a Serializable map, and the cast yields null when the key
            // is absent.
            @Suppress("UNCHECKED_CAST")
            val authenticationHeaders =
                it.getSerializable("com.quatador.mobile.privacy.authenticationHeader") as Map<String, String>?

            privacyAccount  = FragmentPrivacyAccount(guid, authenticationHeaders, brand)
        }
        // The loading flag shows or hides a shared progress indicator.
        privacySettingsViewModel.loadingState.observe(viewLifecycleOwner, {
            requireActivity().runOnUiThread{
                if (it) {
                    PrivacyLinksDialogUtils.showProgress(requireContext())
                } else {
                    PrivacyLinksDialogUtils.dismissProgress()
                }
            }
        })
        // A null list means loading failed, and passing true makes closing the error dialog close
        // this screen as well.
        privacySettingsViewModel.observableLinksList.observe(viewLifecycleOwner, {
            requireActivity().runOnUiThread {
                if (it != null) {
                    dismissErrorDialog()
                    populateListView(it)
                } else {
                    showErrorDialog(true)
                }
            }
        })
        // The view model observes the fragment's own lifecycle, not the view's, so it receives the
        // fragment's events.
        lifecycle.addObserver(privacySettingsViewModel)
        
        logPrivacyEvent("privacy_settings_view_open")
    }

    private fun dismissErrorDialog() {
        errorDialog?.let {
            if (it.isShowing && !requireActivity().isFinishing) {
                it.dismiss()
            }
        }
    }

    private fun populateListView(list: List<PrivacyLinksData.PrivacyLinkItem>) {
        val currentAdapter = binding.privacySettingsListView.adapter
        // Only the first list creates the adapter and click listener and logs the success event.
        // Later lists just refresh the existing adapter, so success is logged once per adapter.
        if (currentAdapter != null && currentAdapter is PrivacySettingsAdapter) {
            currentAdapter.refresh(list)
            return
        }
        logPrivacyEvent("privacy_settings_view_success")
        val privacySettingsListView = binding.privacySettingsListView
        privacySettingsListView.adapter = PrivacySettingsAdapter(list)
        privacySettingsListView.setOnItemClickListener { _, _, position, _ ->
            val link = privacySettingsListView.getItemAtPosition(position) as PrivacyLinksData.PrivacyLinkItem
            // The row's item is passed with the login hint, and the result arrives through
            // urlCallback.
            privacySettingsViewModel.fetchLinkUrl(link, loginHint, urlCallback)
        }
    }

    /**
     * Each call first dismisses the dialog it replaces, so only the latest one can be showing.
     */
    private fun showErrorDialog(closeOnRetry: Boolean) {
        val activity = requireActivity()
        val message = resources.getString(R.string.privacy_plc_try_again_error)
        dismissErrorDialog()
        errorDialog = PrivacyLinksErrorDialog(activity, message) { dialog, _ ->
            // The dialog can't be cancelled, so its close button closes it.
            dialog.dismiss()
            if (closeOnRetry) {
                dismiss()
            }
        }
        // While the activity is finishing, the dialog is not shown, but it is still kept in
        // errorDialog.
        if (!requireActivity().isFinishing) {
            errorDialog?.show()
        }
    }

    private fun logPrivacyEvent(event: String) {
        // The application context is used, so logging does not hold a reference to the activity.
        PrivacyLog.with().logEvent(requireContext().applicationContext, event)
    }

    companion object {
        @JvmStatic
        fun newInstance(data: Bundle): PrivacySettingsFragment {
            // The Bundle becomes the fragment's arguments, which the framework restores when it
            // re-creates the fragment. For this reason, onViewCreated reads the account from the
            // arguments and not from fields.
            return PrivacySettingsFragment().apply {
                arguments = data
            }
        }
    }
}
