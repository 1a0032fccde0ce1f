/*
 * Exposes the auth provider's current state as single-value flows and passes activity results back
 * to the provider.
 */
package com.valsatec.fireplace.usecases

import android.content.Intent
import android.util.Log

import com.valsatec.fireplace.core.common.AuthState
import com.valsatec.fireplace.core.common.FireplaceAuthProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthUseCase(private val fireplaceAuthProvider: FireplaceAuthProvider) {

    /**
     * The flow is cold, so the state is read each time it is collected, not when invoke is called,
     * and a null state is emitted as LoggedOut.
     */
    operator fun invoke(): Flow<AuthState> = flow {
        val state =  fireplaceAuthProvider.getCurrentUserAuthState() ?: AuthState.LoggedOut
        Log.d("AuthUseCase", "invoke: $state")
        emit(state)
    }

    fun onResult(resultCode: Int, data: Intent?) {
        fireplaceAuthProvider.onActivityResult(resultCode, data)
    }

    /**
     * Same lookup and LoggedOut fallback as invoke, without the debug log.
     */
    fun refresh() : Flow<AuthState> = flow {
        val state =  fireplaceAuthProvider.getCurrentUserAuthState() ?: AuthState.LoggedOut
        emit(state)
    }

}
