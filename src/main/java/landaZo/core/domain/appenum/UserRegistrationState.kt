package landaZo.core.domain.appenum

/**
 * What the current user may do on the comment creation screen: a registered user posts as
 * themselves, a guest posts as a guest or under a nickname, or must register first.
 */
enum class UserRegistrationState {
    REGISTERED, GUEST_CAN_POST, GUEST_CAN_POST_WITH_NICKNAME, GUEST_CANNOT_POST,
}
