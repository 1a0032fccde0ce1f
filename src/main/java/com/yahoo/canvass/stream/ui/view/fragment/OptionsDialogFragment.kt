package com.yahoo.canvass.stream.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.yahoo.canvass.R
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.api.ToastDelegate
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.ui.view.adapter.OptionsAdapter
import com.yahoo.canvass.stream.utils.StringUtils

/**
 * The options of a message written by someone else: report abuse (then the reasons to pick from)
 * and mute its author. The picks go to the target fragment (an OptionsMenuItemClickListener)
 * through [OptionsDialogItemClickListener] and [ReportAbuseReasonClickListener].
 */
class OptionsDialogFragment : DialogFragment() {

    var message: Message? = null

    /** The message's place in its list (sent with the reader's picks). */
    var actionInfo: Int = 0

    /** Which rows show: the options, or (with "abuseOptions") the abuse reasons. */
    val optionsType = mutableListOf<String>()

    lateinit var optionsAdapter: OptionsAdapter
    lateinit var optionsListView: ListView

    /** The rows: the abuse reasons and a last row that closes the list, or the message's options. */
    fun options(): List<OptionsAdapter.Option> =
        if (optionsType.contains(ABUSE_OPTIONS)) {
            resources.getStringArray(R.array.canvass_report_abuse_reasons).map { OptionsAdapter.Option(it) } +
                OptionsAdapter.Option(getString(R.string.canvass_cancel))
        } else {
            val name = StringUtils.fromHtml(message?.author?.displayName).toString()
            listOf(
                OptionsAdapter.Option(getString(R.string.canvass_report_abuse)),
                OptionsAdapter.Option(getString(R.string.canvass_mute_user, name))
            )
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        optionsListView = ListView(requireContext())
        optionsListView.id = R.id.canvass_options_list
        optionsAdapter = OptionsAdapter(requireActivity(), options())
        optionsListView.adapter = optionsAdapter
        val optionsListener = OptionsDialogItemClickListener(this)
        val reasonsListener = ReportAbuseReasonClickListener(this)
        // The list shows the options first and the reasons after "Report abuse": a tap goes to the
        // listener of the rows shown.
        optionsListView.setOnItemClickListener { parent, view, position, id ->
            if (optionsType.contains(ABUSE_OPTIONS)) reasonsListener.onItemClick(parent, view, position, id)
            else optionsListener.onItemClick(parent, view, position, id)
        }
        return optionsListView
    }

    /** A short note to the reader, in the host app's style when it gives one. */
    fun showToast(text: String) {
        val context = context ?: return
        val delegate = Canvass.getInstance().config.toastDelegate
        val anchor = activity?.window?.decorView
        if (delegate != null && anchor != null) {
            delegate.show(context, anchor, ToastDelegate.Type.SUCCESS, ToastDelegate.ToastInfo(text))
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val ABUSE_OPTIONS = "abuseOptions"
        private const val TAG = "canvass_options_dialog"

        /** Shows the options of [message] (at [position] in its list); [target] carries out the picks. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun show(fragmentManager: FragmentManager, target: Fragment, message: Message, position: Int) {
            val dialog = OptionsDialogFragment()
            dialog.message = message
            dialog.actionInfo = position
            dialog.setTargetFragment(target, 0)
            dialog.show(fragmentManager, TAG)
        }
    }
}
