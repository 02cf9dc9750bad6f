package ru.drarilor.app.ui.login

/**
 * Defaults give empty fields, "remember" off, no request running and no error.
 */
data class LoginUiState(
    val username: String = "",
    val password: String = "",
    val remember: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null,
    val loggedIn: Boolean = false,
)
