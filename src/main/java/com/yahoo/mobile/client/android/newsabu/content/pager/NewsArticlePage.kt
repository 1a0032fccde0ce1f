package com.yahoo.mobile.client.android.newsabu.content.pager

import android.os.Parcelable

/**
 * A page shown in the news article pager.
 */
sealed interface NewsArticlePage : Parcelable
