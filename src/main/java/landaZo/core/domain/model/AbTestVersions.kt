package landaZo.core.domain.model

/** The A/B tests the config names, with their versions. */
data class AbTestVersions(
    val abTestVersionsData: Set<AbTestVersionData>,
)
