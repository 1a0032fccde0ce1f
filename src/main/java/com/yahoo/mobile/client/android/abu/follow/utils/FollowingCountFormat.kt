package com.yahoo.mobile.client.android.abu.follow.utils

import android.content.Context
import com.yahoo.mobile.client.android.abu.follow.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Formats the follow count with one decimal place (rounded down) and a unit suffix:
 * ten thousands for Chinese, thousands otherwise. EX:
 * 10,000~10,999 -> 1.0 萬
 * 11,000~11,999 -> 1.1 萬
 *
 * 1,000~1,099 -> 1.0k
 * 1,100~1,199 -> 1.1k
 */
fun formatFollowingCount(context: Context, count: Int): String {

    val (di, stringID) = if (Locale.getDefault().language == Locale.CHINESE.language) {
        Pair(10000, context.getString(R.string.follow_ten_thousand))
    } else {
        Pair(1000, context.getString(R.string.follow_thousand_k))
    }

    // Counts below the unit, including zero and negatives, stay whole numbers with grouping, e.g.
    // 9999 -> "9,999".
    when (count) {
        in di..Int.MAX_VALUE -> {
            val df = DecimalFormat("###,###,###,###,###.0")
            // FLOOR keeps the digit from rounding up: 10,999 / 10000 = 1.0999 gives "1.0", not
            // "1.1".
            df.roundingMode = RoundingMode.FLOOR
            val finalCount = BigDecimal(count).divide(BigDecimal(di))
            return  "${df.format(finalCount)}${stringID}"
        }
        else -> {
            val df = DecimalFormat("###,###,###,###,###")
            return df.format(count)
        }
    }
}
