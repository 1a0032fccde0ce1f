/*
 * Adapts one callback to both listeners of a Play services Task: a success passes the result
 * straight through, and a failure goes to RealManagerWrapper.handleFailure together with the
 * callback.
 */
package com.quatador.mobile.platform.phoenix.core

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.yahoo.mobile.client.android.pal.RealManagerWrapper

class TaskResultListener(val callback: (result: Any?) -> Unit): OnSuccessListener<Any?>, OnFailureListener {

    override fun onSuccess(result: Any?) {
        callback(result)
    }

    override fun onFailure(exception: Exception) {
        RealManagerWrapper.handleFailure(callback, exception)
    }
}
