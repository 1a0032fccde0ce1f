package landaZo.core.domain.services.auth

/** Ordered from the lowest level up: callers compare levels with `>=`. */
enum class OWAuthenticationLevel {
    Guest, LoggedIn,
}
