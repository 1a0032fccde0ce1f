package landaZo.common.api.ui.customizations

import landaZo.common.api.model.customizations.OWCommentActionsCustomizations
import landaZo.common.api.model.customizations.OWFontGroupFamily
import landaZo.common.api.model.customizations.OWTheme
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewManager
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewProvider
import landaZo.common.customui.CustomUIDelegate
import landaZo.common.api.ui.gif.SpotGiphyProvider

/**
 * Groups the SDK's UI customizations. Only customizedTheme and commentActions can be replaced
 * outright. themeEnforcement, fontFamily and sorting are read-only references, so any change goes
 * through the objects they return. The remaining settings take effect only through their setter
 * functions. setAccessoryViewProvider accepts null and returns an OWAccessoryViewManager.
 */
interface OWCustomizations {

    /**
     * Set your theme options
     * @see OWTheme
     */
    var customizedTheme: OWTheme

    /**
     * Themes enforcement, in case no change required leave to default
     * @see OWThemeStyleEnforcement
     */
    val themeEnforcement: OWThemeStyleEnforcement

    /**
     * API to define fonts for the main app design
     */
    val fontFamily: OWFontGroupFamily

    /**
     * Sets the provider used to pick GIFs.
     */
    fun setGiphyProvider(@Suppress("DEPRECATION") giphyProvider: SpotGiphyProvider)

    /**
     * Set an AccessoryViewProvider to set the AccessoryView.
     */
    fun setAccessoryViewProvider(viewProvider: OWAccessoryViewProvider?): OWAccessoryViewManager

    /**
     * Set your custom UI delegate
     *
     * @param customUIDelegate: custom view implementing [CustomUIDelegate]
     */
    fun setCustomUIDelegate(customUIDelegate: CustomUIDelegate)

    /**
     * Comment actions customizations. Set this property with your type
     * extending [OWCommentActionsCustomizations] base class.
     */
    var commentActions: OWCommentActionsCustomizations

    /**
     * Set the navigation bar text color and icons to white.
     * Set to `true` if you dark color in the conversation header
     */
    fun setUseWhiteNavigationColor(useWhiteNavigationColor: Boolean)

    /**
     * Customize the conversation sorting: the initial sort option and the sort option titles.
     */
    val sorting: OWSortingCustomizations
}
