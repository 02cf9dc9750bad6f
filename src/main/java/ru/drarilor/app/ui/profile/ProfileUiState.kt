/*
 * Holds the immutable state of the profile screen: account details, notification quiet hours, wall
 * posts with a draft and pending image, logout flag, version info and password-change fields.
 */
package ru.drarilor.app.ui.profile

import android.net.Uri

import ru.drarilor.app.data.api.dto.WallPostDto

/**
 * Defaults describe a screen still loading, with notifications on and quiet hours from 23:00 to
 * 08:00.
 */
data class ProfileUiState(
    val loading: Boolean = true,
    val username: String = "",
    val avatar: String? = null,
    val isAdmin: Boolean = false,
    val notificationsEnabled: Boolean = true,
    val quietStart: String = "23:00",
    val quietEnd: String = "08:00",
    val wallPosts: List<WallPostDto> = emptyList(),
    val newPostText: String = "",
    val pendingImageUri: Uri? = null,
    val uploadingImage: Boolean = false,
    val loggedOut: Boolean = false,
    // Имя и код версии приложения.
    val versionName: String = "1.4.6-dev",
    val versionCode: Int = 22,
    // Смена пароля.
    val currentPassword: String = "",
    val newPassword: String = "",
    val passwordMessage: String? = null,
)
