/*
 * Converts network models for ad configuration and A/B-test assignments into domain models.
 * AdConfigMapper hands each tag to AdTagMapper, which hands its size to AdTagSizeMapper.
 * AbDataMapper maps every entry through AbTestGroupMapper. Nullable remote tag lists and sizes
 * stay null in the domain model rather than becoming empty or defaulted.
 */
package landaZo.core.data.remote

import landaZo.core.data.remote.model.AbDataRemote
import landaZo.core.data.remote.model.AbTestDataRemote
import landaZo.core.data.remote.model.AdConfigRemote
import landaZo.core.data.remote.model.AdTagRemote
import landaZo.core.data.remote.model.AdTagSizeRemote
import landaZo.core.domain.model.AbTestData
import landaZo.core.domain.model.AdConfig
import landaZo.core.domain.model.AdTag
import landaZo.core.domain.model.AdTagSize

internal object AdRemoteMapper {

    object AdConfigMapper {

        /**
         * timeStamp is the device clock at the moment of mapping, not a value from the response. A
         * null tag list stays null, while an empty list maps to an empty list.
         */
        fun toDomain(adConfigRemote: AdConfigRemote): AdConfig = with(adConfigRemote) {
            AdConfig(
                geo = geo,
                monetizationId = monetizationId,
                success = success,
                tags = tags?.map { AdTagMapper.toDomain(it) },
                timeStamp = System.currentTimeMillis()
            )
        }
    }

    object AdTagMapper {

        /**
         * A missing size yields a null AdTagSize; all other fields are copied unchanged.
         */
        fun toDomain(adTagRemote: AdTagRemote): AdTag = with(adTagRemote) {
            AdTag(
                code = code,
                component = component,
                id = id,
                name = name,
                server = server,
                size = size?.let { sizeRemote -> AdTagSizeMapper.toDomain(sizeRemote) },
                type = type
            )
        }
    }

    object AdTagSizeMapper {
        fun toDomain(adTagSize: AdTagSizeRemote): AdTagSize = with(adTagSize) {
            AdTagSize(width = width, height = height)
        }
    }

    object AbDataMapper {

        /**
         * Produces one AbTestData per remote entry in the same order, so an empty abData gives an
         * empty list.
         */
        fun toDomain(abDataRemote: AbDataRemote): List<AbTestData> = with(abDataRemote) {
            abData.map { abTestGroup -> AbTestGroupMapper.toDomain(abTestGroup) }
        }
    }

    object AbTestGroupMapper {
        fun toDomain(abTestGroup: AbTestDataRemote): AbTestData = with(abTestGroup) {
            AbTestData(
                testName = testName,
                group = group
            )
        }
    }
}
