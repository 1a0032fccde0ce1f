/*
 * Adapts an AppCompatActivity to InAppUpdateView, taking its lifecycle from the activity and
 * sending the dialog check to UpgradeHelper.
 */
package com.yahoo.mobile.client.android.newsabu.update

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

class InAppUpdateViewImpl(private val activity: AppCompatActivity):
    InAppUpdateManager.InAppUpdateView,
    LifecycleOwner by activity {

    override fun getActivity(): Activity = activity

    override fun showForceUpdateDialogIfNeed() {
        // Passing the activity lets UpgradeHelper skip the launch when the caller is
        // ForceUpgradeActivity.
        UpgradeHelper.getInstance().showUpgradeIfNeed(activity)
    }

}
