/*
 * Immutable snapshot of the update flow, which UpdateRepository replaces through copy at each
 * step.
 */
package ru.drarilor.app.update

import java.io.File
import ru.drarilor.app.data.api.dto.AppUpdateResponse

data class UpdateState(
    val checking: Boolean = false,
    val updateInfo: AppUpdateResponse? = null,
    val downloading: Boolean = false,
    val downloadProgress: Float = 0f,
    val downloadedApk: File? = null,
    val error: String? = null,
)
