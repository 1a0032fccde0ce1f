/*
 * User actions as plain cases, e.g. VotingComment or ViewingProfile.
 */
package landaZo.core.domain.services.auth

enum class OWUserAction {
    Commenting, DeletingComment, EditingComment, MutingUser, ReportingComment, SharingComment, ViewingProfile,
    ViewingSelfProfile, VotingComment,
}
