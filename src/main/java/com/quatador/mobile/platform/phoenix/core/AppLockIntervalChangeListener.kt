/*
 * Passes each checked-id change of the RadioGroup to SecurityActivity.onSelectAppLockInterval
 * unchanged, including -1 when the check is cleared.
 */
package com.quatador.mobile.platform.phoenix.core

import android.widget.RadioGroup

class AppLockIntervalChangeListener(private val activity: SecurityActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        activity.onSelectAppLockInterval(checkedId)
    }
}
