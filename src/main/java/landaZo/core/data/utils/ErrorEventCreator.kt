/*
 * Three public factories build the payload for an HTTP failure, a caught throwable or a plain
 * message, and each goes through create, which adds the user id and registration state read at
 * that moment. Network events carry only an http payload and native events only a native payload;
 * the other stays null.
 */
package landaZo.core.data.utils

import landaZo.core.data.repository.UserRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.appenum.analytics.ExceptionSource
import landaZo.core.domain.model.ErrorEvent
import landaZo.core.domain.model.HttpExceptionPayload
import landaZo.core.domain.model.NativeExceptionPayload
import landaZo.core.domain.usecase.GetUserIdUseCase
import retrofit2.HttpException
import javax.inject.Inject

/** Builds the error events the SDK reports to its analytics server, stamped with the current user. */
internal class ErrorEventCreator @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val userRepository: UserRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
) {

    fun createNetworkError(exception: HttpException): ErrorEvent {
        // The request comes from the raw OkHttp response; with no response the url below becomes
        // an empty string.
        val request = exception.response()?.raw()?.request
        // outputParameters joins status code and reason, so 404 with reason Not Found gives "404
        // Not Found"; reading errorBody consumes that body stream, and a missing body gives an
        // empty string.
        return create(
            ExceptionSource.NETWORK,
            httpPayload = HttpExceptionPayload(
                url = request?.url?.toString().orEmpty(),
                outputParameters = "${exception.code()} ${exception.message()}",
                body = exception.response()?.errorBody()?.string().orEmpty(),
            ),
        )
    }

    /**
     * Keeps the error's full stack trace together with the caller's free text.
     */
    fun createExceptionError(error: Throwable, freeText: String): ErrorEvent = create(
        ExceptionSource.NATIVE,
        nativePayload = NativeExceptionPayload(error.stackTraceToString(), freeText),
    )

    /**
     * A new Throwable records the current call stack, so the trace shows where this was called
     * from, with the message as its text.
     */
    fun createNativeError(errorText: String): ErrorEvent = create(
        ExceptionSource.NATIVE,
        nativePayload = NativeExceptionPayload(Throwable(errorText).stackTraceToString(), errorText),
    )

    /**
     * User id and registration state are looked up on each call, so every event reflects the user
     * at creation time.
     */
    private fun create(
        source: ExceptionSource,
        httpPayload: HttpExceptionPayload? = null,
        nativePayload: NativeExceptionPayload? = null,
    ) = ErrorEvent(
        errorSource = source,
        userId = getUserIdUseCase.execute(),
        isRegistered = userRepository.isUserRegistered(),
        httpPayload = httpPayload,
        nativePayload = nativePayload,
    )
}
