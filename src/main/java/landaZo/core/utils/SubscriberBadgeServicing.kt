/*
 * Contract for turning a subscriber badge configuration into the address of its image.
 */
package landaZo.core.utils

import landaZo.core.domain.model.OWSubscriberBadgeConfiguration

internal interface SubscriberBadgeServicing {
    fun badgeImageURL(configuration: OWSubscriberBadgeConfiguration): String
}
