/*
 * Backs the profile screen by keeping one ProfileUiState in a StateFlow that input handlers edit
 * and network actions read from. Loading fetches the profile and the wall through PagesRepository
 * and fills in user, notification and post fields. The action methods read their inputs from the
 * current state before launching a coroutine, and several call load again on success so the state
 * matches the server. Logout goes through AuthRepository and then raises the loggedOut flag.
 */
package ru.drarilor.app.ui.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.drarilor.app.data.repository.AuthRepository
import ru.drarilor.app.data.repository.PagesRepository
import ru.drarilor.app.logging.ClientLogReporter

@HiltViewModel
class ProfileViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val pages: PagesRepository,
    private val auth: AuthRepository,
    private val logReporter: ClientLogReporter,
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; the UI sees the read-only view.
     */
    private val _state = MutableStateFlow(ProfileUiState())
    val state: StateFlow<ProfileUiState> = _state

    init {
        // State is filled as soon as the view model is created.
        load()
    }

    fun load() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true) }
            runCatching {
                // The two calls run one after another, so if either throws, no fields are updated.
                pages.profile() to pages.profileWall()
            }.onSuccess { (me, wall) ->
                val prefs = me.notificationPrefs
                // When prefs are missing, quiet hours fall back to 23:00 and 08:00.
                _state.update {
                    it.copy(
                        loading = false,
                        username = me.user?.username.orEmpty(),
                        avatar = me.user?.avatar,
                        isAdmin = me.user?.isAdmin == true,
                        // Notifications count as enabled unless the prefs explicitly turn them off
                        notificationsEnabled = prefs?.enabled != false,
                        quietStart = prefs?.quietStart ?: "23:00",
                        quietEnd = prefs?.quietEnd ?: "08:00",
                        wallPosts = wall.posts,
                    )
                }
            }.onFailure { e ->
                logReporter.log("error", "profile", e.message ?: "load failed")
                // On failure, earlier data stays on screen and only the spinner is cleared.
                _state.update { it.copy(loading = false) }
            }
        }
    }

    /**
     * These setters only edit state; nothing is sent until an action method runs.
     */
    fun onNewPostTextChange(v: String) = _state.update { it.copy(newPostText = v) }
    fun onQuietStartChange(v: String) = _state.update { it.copy(quietStart = v) }
    fun onQuietEndChange(v: String) = _state.update { it.copy(quietEnd = v) }
    fun onImagePicked(uri: Uri?) = _state.update { it.copy(pendingImageUri = uri) }

    fun onCurrentPasswordChange(v: String) = _state.update { it.copy(currentPassword = v) }
    fun onNewPasswordChange(v: String) = _state.update { it.copy(newPassword = v) }

    fun changePassword() {
        val cur = _state.value.currentPassword
        val nw = _state.value.newPassword
        // For example, a new password of "12345" has length 5, so the method returns without any
        // message.
        if (cur.isEmpty() || nw.length < 6) return
        viewModelScope.launch {
            // A failure puts the exception message in passwordMessage, and that message may be
            // null.
            runCatching { pages.changePassword(cur, nw) }
                .onSuccess {
                    _state.update {
                        it.copy(currentPassword = "", newPassword = "", passwordMessage = "Пароль изменён")
                    }
                }
                .onFailure { e -> _state.update { it.copy(passwordMessage = e.message) } }
        }
    }

    fun publishPost() {
        val text = _state.value.newPostText.trim()
        val img = _state.value.pendingImageUri
        // Text made only of spaces trims to empty, so with no image nothing is posted.
        if (text.isEmpty() && img == null) return
        viewModelScope.launch {
            // The upload flag is raised only when an image is attached.
            _state.update { it.copy(uploadingImage = img != null) }
            runCatching {
                if (img != null) {
                    pages.createWallPostWithImage(appContext, text, img)
                } else {
                    pages.createWallPost(text)
                }
            }
                .onSuccess {
                    _state.update { it.copy(newPostText = "", pendingImageUri = null) }
                    // Reloads so the new post comes back in the wall list.
                    load()
                }
            // runCatching keeps the error inside, so this line runs after both success and
            // failure.
            _state.update { it.copy(uploadingImage = false) }
        }
    }

    fun saveQuietHours() {
        val qs = _state.value.quietStart.trim()
        val qe = _state.value.quietEnd.trim()
        if (qs.isEmpty() || qe.isEmpty()) return
        viewModelScope.launch {
            runCatching {
                // On success, load pulls the saved values back; on failure, the edited values stay
                // on screen.
                pages.patchNotificationPrefs(quietStart = qs, quietEnd = qe)
            }.onSuccess { load() }
        }
    }

    fun toggleNotifications(enabled: Boolean) {
        viewModelScope.launch {
            runCatching { pages.setNotificationsEnabled(enabled) }
                .onSuccess {
                    // The switch changes only after the server call succeeds.
                    _state.update { s -> s.copy(notificationsEnabled = enabled) }
                }
        }
    }

    fun logout() {
        viewModelScope.launch {
            auth.logout()
            // loggedOut is set only after auth.logout returns.
            _state.update { it.copy(loggedOut = true) }
        }
    }
}
