/*
 * Holds a decoded server reply about an app update: version numbers, download link, checksum, size
 * and changelog rows.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a reply lacking any key still decodes, reading as success with no
 * update.
 */
@Serializable
data class AppUpdateResponse(
    val success: Boolean = true,
    val updateAvailable: Boolean = false,
    val forceUpdate: Boolean = false,
    val latestVersionCode: Int = 0,
    val latestVersionName: String? = null,
    val apkUrl: String? = null,
    val sha256: String? = null,
    val sizeBytes: Long = 0,
    val releaseNotes: String? = null,
    val changelog: List<ChangelogRowDto> = emptyList(),
    val minVersionCode: Int = 0,
)
