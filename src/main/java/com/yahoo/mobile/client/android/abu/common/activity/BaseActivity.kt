/*
 * Base activity that sends every touch event through a FeatureHintHelper before normal dispatch
 * and hands FeatureHintHost's showFeatureCue to that same helper, so the feature hints and touch
 * handling share one helper per activity instance.
 */
package com.yahoo.mobile.client.android.abu.common.activity

import android.os.Bundle
import android.os.PersistableBundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.yahoo.mobile.client.android.abu.common.featurehint.FeatureHintHelper
import com.yahoo.mobile.client.android.abu.common.featurehint.FeatureHintHost

/**
 * A common Activity for all Fuji Activities
 */
abstract class BaseActivity : AppCompatActivity(), FeatureHintHost {

    /**
     * Created lazily with this activity on the first touch or the first showFeatureCue call,
     * whichever comes first.
     */
    private val featureHintHelper: FeatureHintHelper by lazy {
        FeatureHintHelper(this)
    }

    /**
     * The helper is told first, before super dispatches, so it hears of every touch even when a
     * child view consumes it; the result returned is only super's.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        featureHintHelper.dispatchTouchEvent()
        return super.dispatchTouchEvent(ev)
    }

    override fun showFeatureCue(anchor: View, featureHintConfig: FeatureHintHelper.FeatureHintConfig, vibrate: Boolean): Boolean {
        return featureHintHelper.showFeatureCue(anchor, featureHintConfig, vibrate)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

        // The audio service is only fetched here; the result is not used.
        getSystemService(AUDIO_SERVICE)
    }
}
