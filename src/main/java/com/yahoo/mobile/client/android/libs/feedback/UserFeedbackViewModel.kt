package com.yahoo.mobile.client.android.libs.feedback

import androidx.lifecycle.ViewModel

/** The feedback screens' state, shared by the fragments of one activity. */
class UserFeedbackViewModel : ViewModel()
