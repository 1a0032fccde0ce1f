/*
 * Shows a title and a list of radio choices, and reports the chosen index or a cancel to a
 * SingleChoiceListener, together with a request id. onAttach takes the listener from the parent
 * fragment, or else from the host activity; otherwise the one given to setListener is kept.
 * Choices, title, default index and button type come from setters, are saved in
 * onSaveInstanceState and restored in onCreate, while reqId comes only from the arguments.
 * onCreateView adds one radio button per choice and sets up one of three button layouts. In
 * cancel-button mode, checking a choice selects it and dismisses the dialog at once. Each
 * reporting path clears the listener after calling it, so a later cancel from onDestroyView is not
 * sent as well.
 */
package com.yahoo.mobile.client.android.abu.common.dialogfragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt

class SingleChoiceDialogFragment : AppCompatDialogFragment(),
    View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

    companion object {
        const val TAG = "SingleChoiceDialogFragment"

        fun getInstance(): SingleChoiceDialogFragment = SingleChoiceDialogFragment()

        /**
         * reqId is passed back in every callback, so one listener can tell several dialogs apart.
         */
        fun getInstance(reqId: Int): SingleChoiceDialogFragment = SingleChoiceDialogFragment().apply {
            arguments = Bundle().apply { putInt(KEY_REQ_ID, reqId) }
        }

        private const val KEY_CHOICE_LIST = "key_choice_list"
        private const val KEY_TITLE = "key_title"
        private const val KEY_BUTTON_TYPE = "key_button_type"
        private const val KEY_REQ_ID = "key_req_id"
        private const val KEY_INDEX = "key_index"
    }

    enum class ButtonType(val type: Int) {
        TYPE_ONE_BUTTON(0),
        TYPE_TWO_BUTTON(1),
        TYPE_CANCEL_BUTTON(2)
    }

    interface SingleChoiceListener {
        fun onSelected(reqId: Int, index: Int, choices: List<String>)
        fun onCanceled(reqId: Int)
    }

    private lateinit var radioGroup: RadioGroup
    private var choiceList: List<String> = emptyList()
    private lateinit var tvTitle: TextView
    private var title: String? = null
    private var reqId: Int = 0
    /**
     * -1 means no preselection; RadioGroup.check(-1) clears the checked state.
     */
    private var index = -1
    private var buttonType = ButtonType.TYPE_TWO_BUTTON
    /**
     * true keeps the layout's scroll view height; false switches it to wrap content. This flag is
     * not saved in the bundle.
     */
    private var fixedScrollViewHeight = true

    private var listener: SingleChoiceListener? = null

    /**
     * Each radio button's view id is its list index, so for choices [A, B, C] the ids are 0, 1 and
     * 2, and checkedRadioButtonId gives back the chosen index directly. Each button gets a 17dp
     * bottom margin.
     */
    private fun fillChoice() {
        // Walk backwards and insert at the top so the buttons keep the list order
        for (i in choiceList.indices.reversed()) {
            val s = choiceList[i]
            // Inserting C, then B, then A at position 0 leaves the order A, B, C ahead of any
            // children the group already holds.
            radioGroup.addView(
                MaterialRadioButton(requireContext()).apply {
                    text = s
                    id = i
                },
                0,
                RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT)
                    .apply { setMargins(0, 0, 0, getDpInt(17)) }
            )
        }
    }

    private fun initButtonLayout(root: View) {
        val btnOk = root.findViewById<View>(R.id.btnOk)
        val btnCancel = root.findViewById<View>(R.id.btnCancel)
        // In the one- and two-button modes, cancel sits left of OK with no right margin. In
        // cancel-only mode OK is gone, so cancel aligns to the parent's right edge with the edge
        // margin.
        val params = btnCancel.layoutParams as RelativeLayout.LayoutParams
        when (buttonType) {
            ButtonType.TYPE_ONE_BUTTON -> {
                btnOk.visibility = View.VISIBLE
                btnCancel.visibility = View.GONE
                btnOk.setOnClickListener(this)
                btnCancel.setOnClickListener(null)
                // Here only an OK tap reports a selection; checking a radio just changes the
                // checked id.
                radioGroup.setOnCheckedChangeListener(null)
                params.addRule(RelativeLayout.LEFT_OF, R.id.btnOk)
                params.rightMargin = 0
            }
            ButtonType.TYPE_TWO_BUTTON -> {
                btnOk.visibility = View.VISIBLE
                btnCancel.visibility = View.VISIBLE
                btnOk.setOnClickListener(this)
                btnCancel.setOnClickListener(this)
                radioGroup.setOnCheckedChangeListener(null)
                params.addRule(RelativeLayout.LEFT_OF, R.id.btnOk)
                params.rightMargin = 0
            }
            ButtonType.TYPE_CANCEL_BUTTON -> {
                btnOk.visibility = View.GONE
                btnCancel.visibility = View.VISIBLE
                btnOk.setOnClickListener(null)
                btnCancel.setOnClickListener(this)
                // With no OK button, checking a choice reports it and dismisses through
                // onCheckedChanged.
                radioGroup.setOnCheckedChangeListener(this)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.rightMargin =
                    resources.getDimensionPixelSize(R.dimen.common_dialog_action_margin_to_edge)
            }
        }
        btnCancel.layoutParams = params
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // The parent fragment takes precedence, and the return skips the activity check.
        parentFragment.let {
            if (it is SingleChoiceListener) {
                listener = it
                return
            }
        }

        this.activity.let {
            if (it is SingleChoiceListener) {
                listener = it
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // checkedId is the list index given in fillChoice. Clearing the listener before dismissing
        // keeps onDestroyView from also reporting a cancel.
        listener?.onSelected(reqId, checkedId, choiceList)
        listener = null
        dismissAllowingStateLoss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnOk -> {
                // If nothing is checked, the index passed is -1.
                listener?.onSelected(reqId, radioGroup.checkedRadioButtonId, choiceList)
                listener = null
            }
            R.id.btnCancel -> {
                listener?.onCanceled(reqId)
                listener = null
            }
        }
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            choiceList = it.getStringArrayList(KEY_CHOICE_LIST) ?: emptyList()
            title = it.getString(KEY_TITLE)
            // onSaveInstanceState always writes the button type, so the cast finds a ButtonType.
            // reqId defaults to 0 when the no-argument factory was used.
            buttonType = it.get(KEY_BUTTON_TYPE) as ButtonType
            index = it.getInt(KEY_INDEX)
        }

        arguments?.let {
            reqId = it.getInt(KEY_REQ_ID, 0)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.common_fragment_single_choice, null)
        radioGroup = root.findViewById(R.id.rgSingleChoice)
        fillChoice()
        // The default check happens after the buttons exist and before initButtonLayout attaches
        // the checked-change listener, so in cancel-only mode the preselection is not reported as
        // a choice.
        radioGroup.check(index)
        // Clearing fixedScrollViewHeight lets the scroll view shrink to the height of its choices.
        if (!fixedScrollViewHeight) {
            val scrollView = root.findViewById<View>(R.id.svScroll)
            val lp = scrollView.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            scrollView.layoutParams = lp
        }
        initButtonLayout(root)
        tvTitle = root.findViewById(R.id.title)!!
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A view destroyed without an earlier report, for example after a back press or an outside
        // tap, counts as a cancel. During a configuration change no cancel is sent, because the
        // dialog is recreated. A recreated instance gets a listener again only through onAttach or
        // setListener.
        if (activity?.isChangingConfigurations != true) {
            listener?.onCanceled(reqId)
        }
        listener = null
        radioGroup.setOnCheckedChangeListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Bundle stores string lists only as ArrayList, so the list is copied into one.
        outState.putStringArrayList(KEY_CHOICE_LIST, ArrayList(choiceList))
        outState.putString(KEY_TITLE, title)
        outState.putSerializable(KEY_BUTTON_TYPE, buttonType)
        outState.putInt(KEY_INDEX, index)
    }

    fun setButtonStyle(type: ButtonType) {
        buttonType = type
    }

    fun setChoices(list: List<String>) {
        choiceList = list
    }

    fun setDefaultSelected(index: Int) {
        this.index = index
    }

    fun setFixedScrollViewHeight(isFixed: Boolean) {
        fixedScrollViewHeight = isFixed
    }

    fun setListener(listener: SingleChoiceListener?) {
        // A null argument is ignored, so this cannot clear an existing listener.
        listener?.let {
            this.listener = it
        }
    }

    /**
     * tvTitle is assigned only in onCreateView, so this must be called after the view exists.
     */
    fun setTitle(title: String?) {
        this.title = title
        tvTitle.text = title
    }
}
