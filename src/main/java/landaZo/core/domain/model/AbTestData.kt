package landaZo.core.domain.model

/** The group (A, B, C…) the user is in for one A/B test. */
data class AbTestData(
    val testName: String,
    val group: String,
)
