/*
 * Drives an in-app update through one observable state: checkForUpdate asks the API for update
 * info, downloadUpdate streams the APK into the cache directory and verifies it, and installIntent
 * wraps the saved file in an install intent. The calls depend on that order, since downloadUpdate
 * returns at once without stored update info and installIntent returns null until a download has
 * succeeded. Every step changes the state by copying it, so fields it does not touch keep their
 * values. Failures go into the error field rather than being thrown.
 */
package ru.drarilor.app.update

import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.api.dto.AppUpdateResponse
import ru.drarilor.app.logging.ClientLogReporter

@Singleton
class UpdateRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: TatiApi,
    private val okHttpClient: OkHttpClient,
    private val logReporter: ClientLogReporter,
) {
    private val _state = MutableStateFlow(UpdateState())
    val state: StateFlow<UpdateState> = _state

    /**
     * The literal ends in .dev, so this evaluates to dev.
     */
    private val flavor: String get() = if ("ru.drarilor.app.dev".endsWith(".dev")) "dev" else "prod"

    fun canInstallPackages(): Boolean = ApkInstallHelper.canRequestPackageInstalls(context)

    fun installPermissionSettingsIntent(): Intent = ApkInstallHelper.unknownSourcesSettingsIntent(context)

    suspend fun checkForUpdate() {
        // Clearing error here removes an old failure message as soon as a new check starts; on
        // failure below, the previous updateInfo is kept.
        _state.value = _state.value.copy(checking = true, error = null)
        runCatching { api.appUpdate(22, flavor) }
            .onSuccess { response ->
                _state.value = _state.value.copy(checking = false, updateInfo = response)
                logReporter.log("info", "update", "check code=22 available=${response.updateAvailable}")
            }
            .onFailure { e ->
                _state.value = _state.value.copy(checking = false, error = e.message)
                logReporter.log("error", "update", "check failed: ${e.message}")
            }
    }

    suspend fun downloadUpdate() {
        val info = _state.value.updateInfo ?: return
        val apkUrl = info.apkUrl ?: return
        val fullUrl = if (apkUrl.startsWith("http")) apkUrl else ru.drarilor.app.AppConfig.baseUrl.trimEnd('/') + apkUrl
        // This value is only used to name the cached file.
        val versionCode = if (info.latestVersionCode > 0) info.latestVersionCode else 23
        // The file of an earlier download is dropped, since this one overwrites it.
        _state.value = _state.value.copy(downloading = true, downloadProgress = 0f, error = null, downloadedApk = null)
        withContext(Dispatchers.IO) {
            runCatching {
                val request = Request.Builder().url(fullUrl).build()
                okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) error("HTTP ${response.code}")
                    val body = response.body ?: error("empty body")
                    // contentLength() is -1 when the size is unknown; progress then stays at 0.
                    val total = body.contentLength()
                    // Downloading the same version code again writes over the same file name.
                    val outFile = File(context.cacheDir, "app-update-$versionCode.apk")
                    body.byteStream().use { input ->
                        outFile.outputStream().use { output ->
                            val buf = ByteArray(DEFAULT_BUFFER_SIZE)
                            var downloaded = 0L
                            while (true) {
                                val n = input.read(buf)
                                if (n == -1) break
                                output.write(buf, 0, n)
                                downloaded += n
                                // Progress is published after each chunk: with a total of 1000 and
                                // 250 bytes read, it becomes 0.25.
                                _state.value = _state.value.copy(
                                    downloadProgress = if (total > 0) downloaded.toFloat() / total.toFloat() else 0f,
                                )
                            }
                        }
                    }
                    // Verify against the server checksum; without one, accept only an HTTPS transfer
                    val expectedHash = info.sha256?.lowercase()
                    // The expected hash is lowercased because sha256() produces lowercase hex; a
                    // mismatching file is deleted so it can never become downloadedApk.
                    if (!expectedHash.isNullOrBlank()) {
                        if (sha256(outFile) != expectedHash) {
                            outFile.delete()
                            error("sha256 mismatch")
                        }
                    } else if (!response.request.url.isHttps) {
                        outFile.delete()
                        error("sha256 required for non-HTTPS download")
                    }
                    // The file becomes the value of runCatching and reaches onSuccess.
                    outFile
                }
            }.onSuccess { outFile ->
                _state.value = _state.value.copy(
                    downloading = false,
                    downloadProgress = 1f,
                    downloadedApk = outFile,
                )
                logReporter.log("info", "update", "downloaded ${outFile.length()} bytes")
            }.onFailure { e ->
                _state.value = _state.value.copy(downloading = false, error = e.message)
                logReporter.log("error", "update", "download failed: ${e.message}")
            }
        }
    }

    fun installIntent(): Intent? {
        val apk = _state.value.downloadedApk ?: return null
        return ApkInstallHelper.createInstallIntent(context, apk)
    }

    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { stream ->
            val buf = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val n = stream.read(buf)
                if (n == -1) break
                digest.update(buf, 0, n)
            }
        }
        // Each byte becomes two lowercase hex digits, giving 64 characters for the 32-byte digest.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
