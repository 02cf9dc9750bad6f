package ru.drarilor.app.di

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import ru.drarilor.app.data.session.SessionStore
import ru.drarilor.app.logging.ClientLogReporter

/**
 * A 401 while a session is stored ends that session. The log reporter is held as a provider
 * because it needs TatiApi, which is built on the client holding this interceptor.
 */
@Singleton
class UnauthorizedInterceptor @Inject constructor(
    private val sessionStore: SessionStore,
    private val logReporterProvider: Provider<ClientLogReporter>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Only a stored session is expired, so the 401s that follow the expiry (the log post
        // below among them) neither signal again nor log again.
        if (response.code == 401 && sessionStore.hasSession()) {
            sessionStore.expireSession()
            logReporterProvider.get().log("warn", "auth", "401 on ${chain.request().url.encodedPath}, session expired")
        }
        return response
    }
}
