package landaZo.core.domain.services.auth

import landaZo.core.domain.model.config.Config

/**
 * Decides which authentication level a user action requires.
 */
internal object OWAuthenticationManager {

    /**
     * Decide the required authentication level for a given action based on config.
     * Without a config, registration is treated as forced and guests may not vote.
     */
    fun requiredAuthenticationLevel(
        action: OWUserAction,
        config: Config?,
    ): OWAuthenticationLevel {
        val initData = config?.init
        // Guests may vote only when a config with init data exists and its policy allows it; a
        // missing config or init denies guest voting.
        val allowGuestAction = config != null && initData != null && initData.policyAllowGuestsToLike
        // Missing init data counts as forced registration, so the registration-following actions
        // below then need LoggedIn.
        val forceRegister = initData?.policyForceRegister ?: true
        val minimumAuthLevel =
            if (forceRegister) OWAuthenticationLevel.LoggedIn
            else OWAuthenticationLevel.Guest
        val moderation = config?.moderation
        // Without moderation settings, reporting stays open to guests.
        val blockReportByRegisterUser = moderation?.blockReportByRegistered ?: false
        return when (action) {
            OWUserAction.VotingComment -> if (allowGuestAction) OWAuthenticationLevel.Guest else OWAuthenticationLevel.LoggedIn
            // these actions follow the registration policy; Guest when registration isn't forced
            OWUserAction.Commenting,
            OWUserAction.MutingUser,
            OWUserAction.EditingComment,
            OWUserAction.DeletingComment,
            OWUserAction.ViewingSelfProfile -> minimumAuthLevel
            OWUserAction.ReportingComment -> if (blockReportByRegisterUser) OWAuthenticationLevel.LoggedIn else OWAuthenticationLevel.Guest
            OWUserAction.SharingComment -> OWAuthenticationLevel.Guest
            OWUserAction.ViewingProfile -> OWAuthenticationLevel.Guest
        }
    }
}
