package ru.drarilor.app.logging

import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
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

    /**
     * Posts an "init" line with the app version; MainActivity calls it on every activity creation.
     */
    fun init() {
        log("info", "init", "activity created ${appVersion()}")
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
