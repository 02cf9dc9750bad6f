package ru.drarilor.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.drarilor.app.data.repository.AuthRepository
import ru.drarilor.app.data.session.SessionStore

/**
 * Root navigation state: the start route, and a flag raised when the session expires.
 */
@HiltViewModel
class RootViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val sessionStore: SessionStore,
) : ViewModel() {
    /** Null until the stored session has been read, then "main" or "login". */
    private val _startRoute = MutableStateFlow<String?>(null)
    val startRoute: StateFlow<String?> = _startRoute.asStateFlow()

    /** True from an expiry signal until [consumeSessionExpired]. */
    private val _sessionExpired = MutableStateFlow(false)
    val sessionExpired: StateFlow<Boolean> = _sessionExpired.asStateFlow()

    init {
        // The encrypted preferences are read off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            _startRoute.value = if (authRepository.isLoggedIn()) "main" else "login"
        }
        viewModelScope.launch {
            sessionStore.sessionExpired.collect { _sessionExpired.value = true }
        }
    }

    fun consumeSessionExpired() {
        _sessionExpired.value = false
    }
}
