package ru.drarilor.app.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.drarilor.app.data.repository.AuthRepository

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _state.asStateFlow()

    /** Editing a field clears the last error. */
    fun onUsernameChange(v: String) = _state.update { it.copy(username = v, error = null) }
    fun onPasswordChange(v: String) = _state.update { it.copy(password = v, error = null) }
    fun onRememberChange(v: Boolean) = _state.update { it.copy(remember = v) }

    fun login() {
        val s = _state.value
        // An empty login or password sends nothing, nor does a tap while a login runs.
        // AuthRepository trims and lowercases the login.
        if (s.loading || s.username.isBlank() || s.password.isEmpty()) return
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            authRepository.login(s.username, s.password, s.remember)
                // The session is already stored by the repository; the screen moves on.
                .onSuccess { _state.update { it.copy(loading = false, loggedIn = true) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.message ?: "Login failed") } }
        }
    }
}
