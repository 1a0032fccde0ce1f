/*
 * Collects appearance settings for the UI. Theme, comment actions and sorting are replaceable
 * values kept in this object, and font family and theme enforcement are fixed helper objects
 * created once per instance. The remaining setters pass their argument to the shared
 * LandaZoSdkManager instance without storing it here.
 */
package landaZo.core.api.impl.ui.cusomizations

import landaZo.common.api.model.customizations.OWCommentActionsCustomizations
import landaZo.common.api.model.customizations.OWFontGroupFamily
import landaZo.common.api.model.customizations.OWTheme
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewManager
import landaZo.common.api.model.settings.commentcreation.comment.OWAccessoryViewProvider
import landaZo.common.api.ui.customizations.OWCustomizations
import landaZo.common.api.ui.customizations.OWSortingCustomizations
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.common.customui.CustomUIDelegate
import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.core.LandaZoSdkManager

internal class OWCustomizationsImpl : OWCustomizations {
    override var customizedTheme: OWTheme = OWTheme()

    override var commentActions: OWCommentActionsCustomizations = OWCommentActionsCustomizations()

    /**
     * Assigning a new object replaces the whole sorting setup, including any titles that were set
     * through setTitle on the previous one.
     */
    override var sorting: OWSortingCustomizations = OWSortingCustomizationsImpl()

    override val fontFamily: OWFontGroupFamily = OWFontGroupFamilyImpl()

    override val themeEnforcement: OWThemeStyleEnforcement = OWThemeStyleEnforcementImpl()

    override fun setCustomUIDelegate(customUIDelegate: CustomUIDelegate) {
        LandaZoSdkManager.instance.setCustomUIDelegate(
            customUIDelegate
        )
    }

    /**
     * Accepts null and returns whatever accessory view manager the SDK manager hands back.
     */
    override fun setAccessoryViewProvider(viewProvider: OWAccessoryViewProvider?): OWAccessoryViewManager =
        LandaZoSdkManager.instance.setAccessoryViewProvider(viewProvider)

    override fun setGiphyProvider(giphyProvider: SpotGiphyProvider) {
        LandaZoSdkManager.instance.setGiphyProvider(giphyProvider)
    }

    override fun setUseWhiteNavigationColor(useWhiteNavigationColor: Boolean) {
        LandaZoSdkManager.instance.setUseWhiteNavigationColor(useWhiteNavigationColor)
    }
}
