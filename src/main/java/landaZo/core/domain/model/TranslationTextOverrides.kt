package landaZo.core.domain.model

/** Texts the server may override, by their config keys. */
enum class TranslationTextOverrides {
    USER_BADGES_ADMIN, USER_BADGES_MODERATOR, USER_BADGES_JOURNALIST, USER_BADGES_COMMUNITY_MODERATOR,
}
