package landaZo.core.domain.appenum

/** The conversation's filter tabs; tab ids other than the known ones are OTHER. */
enum class FilterTabType(val id: String) {
    All("all"),
    OTHER("other");

    val isPrimaryTab: Boolean get() = this == All

    companion object {
        fun fromValue(id: String): FilterTabType = entries.firstOrNull { it.id == id } ?: OTHER

        fun default(): FilterTabType = All
    }
}
