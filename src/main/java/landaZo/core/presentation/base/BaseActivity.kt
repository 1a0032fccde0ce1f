/*
 * Base activity that themes itself from intent extras, inflates an optional layout, wires the
 * toolbar and back image, and acts as a MessageBehavior by delegating to the given instance.
 * Messages are set up in onResume and torn down in onStop, so they are live only while the
 * activity is visible.
 */
package landaZo.core.presentation.base

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import android.content.Context

import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.domain.appenum.ToolbarType
import landaZo.core.presentation.behavior.MessageBehavior
import landaZo.core.presentation.behavior.MessageBehaviorImpl
import landaZo.core.utils.getThemeId

@Suppress("UNUSED", "TooManyFunctions")
internal abstract class BaseActivity(
    @LayoutRes private val layoutResId: Int,
    private val messages: MessageBehavior = MessageBehaviorImpl()
) : AppCompatActivity(), MessageBehavior {

    open var toolbar: Toolbar? = null
    open var ivBack: ImageView? = null

    var themeParams: LandaZoThemeParams = LandaZoThemeParams.DEFAULT_THEME_PARAMS

    @IdRes
    open fun getBackImageViewId() = R.id.ivBack

    @IdRes
    open fun getToolbarId() = R.id.landazo_toolbar

    /**
     * The theme comes from the extras and is applied before setContentView, so the layout inflates
     * with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        themeParams = LandaZoThemeParams.fromBundle(intent.extras)
        setTheme(themeParams.getThemeId(this))
        // Passing 0 skips inflation so a subclass can set its own content.
        if (layoutResId > 0) setContentView(layoutResId)
    }

    /**
     * The toolbar's home button acts like back.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Started again on every resume, matching the destroy in onStop.
     */
    override fun onResume() {
        super.onResume()
        messages.init(this)
    }

    override fun onStop() {
        super.onStop()
        messages.destroy()
    }

    abstract val toolbarType: ToolbarType

    /**
     * These overrides expose the delegate, so fragments can reach it through their context.
     */
    override fun destroy() {
        messages.destroy()
    }

    override fun init(context: Context) {
        messages.init(context)
    }

    /**
     * Views are looked up after inflation; either stays null when the layout lacks that id.
     */
    override fun setContentView(@LayoutRes layoutResId: Int) {
        super.setContentView(layoutResId)
        ivBack = findViewById(getBackImageViewId())
        toolbar = findViewById(getToolbarId())

        ivBack?.setOnClickListener { onBackPressed() }
    }
}
