package landaZo.core.domain.model

/** A social network sign-in, with its name as the login url asks for it. */
interface SocialConnect : LandaZoConnect {
    val query: String
}
