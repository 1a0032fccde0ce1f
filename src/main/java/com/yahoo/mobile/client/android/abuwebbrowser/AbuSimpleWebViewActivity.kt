/*
 * Shows a SimpleWebViewFragment under a toolbar whose title, close button and share button are set
 * by intent extras. getIntent puts this activity's own extras in the same bundle as the fragment
 * arguments from SimpleWebViewFragment.createArgs, and onCreate reads that bundle back, closing
 * the screen at once if it is absent. Once a page has finished loading, back presses go to the
 * fragment first. A press the fragment does not take passes to the activity and then to
 * onBackPressedPassedToActivity. The fragment can retitle the toolbar through onTitleUpdate.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.yahoo.mobile.client.android.abu.common.utils.setStatusBarColor
import com.yahoo.mobile.client.android.abu.common.utils.setupCommonToolbar
import com.yahoo.mobile.client.android.abuwebbrowser.webview.AbuWebViewClient

/**
 * Open so subclasses can supply their own fragment through provideWebViewFragment and react to
 * back presses the web view did not take.
 */
open class AbuSimpleWebViewActivity : AppCompatActivity(), SimpleWebViewFragment.TitleUpdater {

    /**
     * Assigned at the end of onCreate; the share button and the back callback read it, so neither
     * may run before then.
     */
    lateinit var webViewFragment: SimpleWebViewFragment
    private lateinit var toolbar: Toolbar

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_SHOULD_HEADER_BACK_GO_HISTORY_BACK = "should_header_back_go_history_back"
        private const val KEY_SHOW_CLOSE_BUTTON = "show_close_button"
        private const val KEY_SHOW_SHARE_BUTTON = "show_share_button"

        /** The toolbar's close button: closes the screen. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun onCloseClick(activity: AbuSimpleWebViewActivity, v: View) {
            activity.finish()
        }

        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context,
            title: String,
            url: String,
            imageSelector: ComponentName? = null,
            enableRefresher: Boolean = true,
            additionalHttpHeaders: HashMap<String, String>? = null,
            useWebViewTitle: Boolean = false,
            shouldHeaderBackGoHistoryBack: Boolean = false,
            showCloseButton: Boolean = false,
            showShareButton: Boolean = false
        ) {
            // Starts the intent from getIntent, with the same arguments and defaults.
            context.startActivity(getIntent(context, title, url, imageSelector, enableRefresher, additionalHttpHeaders, useWebViewTitle, shouldHeaderBackGoHistoryBack, showCloseButton, showShareButton))
        }

        @JvmStatic
        @JvmOverloads
        fun getIntent(
            context: Context,
            title: String,
            url: String,
            imageSelector: ComponentName? = null,
            enableRefresher: Boolean = true,
            additionalHttpHeaders: HashMap<String, String>? = null,
            useWebViewTitle: Boolean = false,
            shouldHeaderBackGoHistoryBack: Boolean = false,
            showCloseButton: Boolean = false,
            showShareButton: Boolean = false
        ): Intent {
            // The intent always names AbuSimpleWebViewActivity itself, even when a subclass calls
            // this.
            val intent = Intent(context, AbuSimpleWebViewActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_SHOULD_HEADER_BACK_GO_HISTORY_BACK, shouldHeaderBackGoHistoryBack)
                // The fragment arguments share one extras bundle with the activity keys, so
                // onCreate can hand the whole bundle to provideWebViewFragment.
                putExtras(SimpleWebViewFragment.createArgs(url, imageSelector, enableRefresher, additionalHttpHeaders, useWebViewTitle))
                putExtra(KEY_SHOW_CLOSE_BUTTON, showCloseButton)
                putExtra(KEY_SHOW_SHARE_BUTTON, showShareButton)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val extras = intent?.extras
        // getIntent always adds extras, so this only finishes the screen when it was started some
        // other way.
        if (this.intent == null || extras == null) {
            finish()
            return
        }

        setContentView(R.layout.browser_activity_abu_simple_webview)
        val title = getTitleFromArgs()
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.title = title
        setupCommonToolbar(toolbar)
        setStatusBarColor(this, window)

        val closeButton = findViewById<View>(R.id.toolbar_image_button)
        // The intent was checked for null above, so requireNotNull cannot fail here.
        if (requireNotNull(this.intent).getBooleanExtra(KEY_SHOW_CLOSE_BUTTON, false)) {
            closeButton.visibility = View.VISIBLE
            closeButton.setOnClickListener { onCloseClick(this, it) }
        } else {
            closeButton.visibility = View.GONE
        }

        val shareButton = findViewById<ImageView>(R.id.toolbar_image_second_button)
        // The share icon is set even when the button ends up hidden.
        shareButton.setImageResource(R.drawable.fuji_share)
        if (requireNotNull(this.intent).getBooleanExtra(KEY_SHOW_SHARE_BUTTON, false)) {
            shareButton.visibility = View.VISIBLE
            shareButton.setOnClickListener{
                    // The URL is read at click time, so the page shown now is shared; a null URL
                    // makes shareUrl do nothing.
                    shareUrl(webViewFragment.currentUrl)
            }
        } else {
            shareButton.visibility = View.GONE
        }
        // Set before the fragment is created, because onTitleUpdate reads this field without
        // checking whether it is initialized.
        this.toolbar = toolbar

        val container = findViewById<FrameLayout>(R.id.container)
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // only added when none is found; otherwise two would stack in the container.
        var fragment = supportFragmentManager.findFragmentById(container.id)  as? SimpleWebViewFragment
        if (fragment == null) {
            fragment = provideWebViewFragment(extras)
            supportFragmentManager.beginTransaction()
                .add(container.id, fragment).commit()
        }
        webViewFragment = fragment
        // Must run after webViewFragment is assigned, since it registers a listener on that
        // fragment.
        setupOnBackPressedCallback()
    }

    private fun setupOnBackPressedCallback() {
        // Starts disabled, so back presses before the first page finishes loading go straight to
        // the activity.
        val onBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (!webViewFragment.handleOnBackPressed()) {
                    // The webview cannot go further back, activity can handle on back pressed.
                    isEnabled = false
                    // Disabling first keeps the dispatcher from routing this same press back into
                    // this callback, which would loop.
                    onBackPressedDispatcher.onBackPressed()
                    onBackPressedPassedToActivity()
                    // The disabling and re-enabling cycle is important so we don't accidentally
                    // disable the callback forever.
                    isEnabled = true
                }
            }
        }

        webViewFragment.setOnPageChangedListener(object : AbuWebViewClient.OnPageChangedListener {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs on every finished page; after that the callback stays enabled, because the
                // back handler turns it on again.
                onBackPressedCallback.isEnabled = true
            }
        })
        // Passing the activity as owner ties the callback to its lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * By default the whole extras bundle, activity keys included, becomes the fragment's
     * arguments.
     */
    open fun provideWebViewFragment(args: Bundle): SimpleWebViewFragment = SimpleWebViewFragment.getInstance(args)

    /**
     * Returns an empty string when the intent has no title extra.
     */
    fun getTitleFromArgs(): String = intent.getStringExtra(KEY_TITLE) ?: ""

    /**
     * Returns an empty string instead of throwing when called before onCreate has set the toolbar.
     */
    fun getToolbarTitle(): String = if (::toolbar.isInitialized) { toolbar.title.toString() } else { "" }

    /**
     * Called after a back press that the web view did not handle has been passed on to the activity.
     */
    open fun onBackPressedPassedToActivity() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // With this option, the home button acts like a back press, so the web view's history
            // is tried first; otherwise the screen closes directly.
            if (intent?.getBooleanExtra(KEY_SHOULD_HEADER_BACK_GO_HISTORY_BACK, false) == true) {
                onBackPressed()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTitleUpdate(title: String) {
        toolbar.title = title
    }

    private fun shareUrl(url: String?) {
        if (url == null) { return }
        // Share the link through the system chooser.
        val shareIntent = Intent()
        with(shareIntent) {
            action = Intent.ACTION_SEND
            type = "text/html"
            // The subject is the current toolbar title, which may have been replaced by
            // onTitleUpdate.
            putExtra(Intent.EXTRA_SUBJECT, toolbar.title)
            putExtra(Intent.EXTRA_TEXT, url)
        }

        val chooser = Intent.createChooser(shareIntent, getString(R.string.common_share_chooser_title))
        // The chooser is started with FLAG_ACTIVITY_NEW_TASK set.
        chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(chooser)
    }
}
