package landaZo.core.utils

import landaZo.core.domain.model.OWSubscriberBadgeConfiguration

/** The subscriber badge's image, from the image host the SDK's other images come from. */
internal class SubscriberBadgeService : SubscriberBadgeServicing {
    override fun badgeImageURL(configuration: OWSubscriberBadgeConfiguration): String =
        "$IMAGE_HOST/f_${configuration.type}/badges/${configuration.name}"

    private companion object {
        const val IMAGE_HOST = "https://images.media.example/image/upload"
    }
}
