/*
 * Packs the initialization args and the optional community guidelines text into one Pair, leaving
 * both unchanged, in the shape of a suspend two-argument function.
 */
package landaZo.core.presentation.flow.preconversation

import kotlin.Pair
import landaZo.core.presentation.base.BaseInitializationArgs

internal class CommunityGuidelinesArgsCombiner :
  suspend (BaseInitializationArgs, String?) -> Pair<BaseInitializationArgs, String?> {
  override suspend fun invoke(args: BaseInitializationArgs, communityGuidelines: String?): Pair<BaseInitializationArgs, String?> =
    Pair(args, communityGuidelines)
}
