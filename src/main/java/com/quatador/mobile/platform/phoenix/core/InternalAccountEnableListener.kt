package com.quatador.mobile.platform.phoenix.core

/** Outcome of turning a signed-out account back on from the manage-accounts screen. */
interface InternalAccountEnableListener {

    enum class AccountEnableError {
        /** The sign-in service could not be reached. */
        NETWORK_ERROR,

        /** The service refused: the user must sign in again. */
        GENERAL_ERROR,
    }
}
