/*
 * Shows the pre-conversation footer with the brand logo and powered-by text, or hides the whole
 * footer.
 */
package landaZo.core.presentation.flow.preconversation

import android.view.View
import landaZo.core.databinding.LandazoCoreItemPreconversationFooterBinding
import landaZo.core.domain.model.Logo

internal class FooterLogoObserver(
  private val footerView: LandazoCoreItemPreconversationFooterBinding,
) : Function1<Logo, Unit> {
  override fun invoke(logo: Logo) {
    // An empty powered-by text hides the footer without setting the icon; any non-empty text, even
    // whitespace only, shows it.
    if (logo.poweredByText.isEmpty()) {
      footerView
          .root
          .visibility = View.GONE
    } else {
      footerView
          .root
          .visibility = View.VISIBLE
      footerView.landazoCoreLogo
          .setImageDrawable(logo.logoIcon)
      footerView.landazoCoreTextBrand.text = logo.poweredByText
    }
  }
}
