/*
 * Hosts the provider stream screen. Callers build the launch Intent with getIntentForId, which
 * stores a provider id and FollowType as extras. onCreate reads them back and places a
 * ProviderStreamFragment in the content container. If either extra is missing or the id is empty,
 * the activity closes instead. The toolbar home button is routed through the back dispatcher.
 */
package com.yahoo.mobile.client.android.abu.tv.provider

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.tv.R

class ProviderStreamActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_activity_base_no_title)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and replacing it again would rebuild it needlessly.
        if (savedInstanceState == null) {
            val providerId = intent.getStringExtra(KEY_PROVIDER_ID)
            // The as? cast gives null when the extra is absent or not a FollowType, and that leads
            // to finish below.
            val providerType = intent.getSerializableExtra(KEY_PROVIDER_TYPE) as? FollowType
            if (!providerId.isNullOrEmpty() && providerType != null) {
                supportFragmentManager.beginTransaction()
                        .replace(
                                R.id.content,
                                ProviderStreamFragment.getInstance(providerId, providerType)
                        )
                        .commit()
            } else {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Going through onBackPressedDispatcher lets any registered back callbacks handle the
            // up action before the default back behaviour.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        @JvmStatic
        fun getIntentForId(context: Context, providerId: String, providerType: FollowType): Intent {
            val intent = Intent(context, ProviderStreamActivity::class.java)
            intent.putExtra(KEY_PROVIDER_ID, providerId)
            intent.putExtra(KEY_PROVIDER_TYPE, providerType)
            return intent
        }

        private const val TAG = "ProviderPageActivity"
        private const val KEY_PROVIDER_ID = "key_provider_id"
        private const val KEY_PROVIDER_TYPE = "key_provider_type"
    }
}
