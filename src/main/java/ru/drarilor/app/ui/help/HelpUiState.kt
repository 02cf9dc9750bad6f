/*
 * Help form state; the defaults mean an empty, idle, error-free form.
 */
package ru.drarilor.app.ui.help

data class HelpUiState(
    val message: String = "",
    val sending: Boolean = false,
    val sent: Boolean = false,
    val error: String? = null,
)
