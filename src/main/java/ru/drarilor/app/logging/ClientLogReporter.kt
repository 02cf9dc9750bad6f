package ru.drarilor.app.logging

import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.api.dto.ClientLogRequest

/**
 * Sends client log lines to the server's client/log endpoint. Sending never throws: a failed post
 * is dropped.
 */
@Singleton
class ClientLogReporter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: TatiApi,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val initialized = AtomicBoolean(false)

    /**
     * Installs a crash reporter in front of the existing default handler. Only the first call
     * installs it; later calls do nothing.
     */
    fun init() {
        if (!initialized.compareAndSet(false, true)) return
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            // The process is about to die, so this post is waited for, at most 2 s.
            runCatching {
                runBlocking {
                    withTimeoutOrNull(2_000) {
                        send("error", "crash", "${appVersion()} ${thread.name}: ${error.stackTraceToString()}")
                    }
                }
            }
            previous?.uncaughtException(thread, error)
        }
    }

    /** Posts one line in the background and returns at once. */
    fun log(level: String, tag: String, message: String) {
        scope.launch { send(level, tag, message) }
    }

    private suspend fun send(level: String, tag: String, message: String) {
        runCatching { api.clientLog(ClientLogRequest(level = level, tag = tag, message = message)) }
    }

    private fun appVersion(): String {
        val name = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull()
        return "v${name ?: "?"} sdk${Build.VERSION.SDK_INT}"
    }
}
