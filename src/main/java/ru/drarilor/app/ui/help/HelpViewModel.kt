/*
 * Holds the help screen's support-message state and submits that message as a support ticket.
 * Editing the text clears any earlier sent or error result. Sending trims the text and reads the
 * stored username. If both are present, it calls the API in the view model's scope, logs the
 * outcome, and then either empties the message or records the failure text.
 */
package ru.drarilor.app.ui.help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.api.dto.SupportTicketRequest
import ru.drarilor.app.data.session.SessionStore
import ru.drarilor.app.logging.ClientLogReporter

@HiltViewModel
class HelpViewModel @Inject constructor(
    private val api: TatiApi,
    private val sessionStore: SessionStore,
    private val logReporter: ClientLogReporter
) : ViewModel() {
    private val _state = MutableStateFlow(HelpUiState())
    val state: StateFlow<HelpUiState> = _state.asStateFlow()

    /**
     * Any edit resets sent and error, so an old result stops showing once the text changes.
     */
    fun onMessageChange(v: String) = _state.update { it.copy(message = v, sent = false, error = null) }

    fun send() {
        val message = _state.value.message.trim()
        val username = sessionStore.username().orEmpty()
        // A null username becomes empty, so a missing user or blank text returns without a
        // request; for example, "  " trims to empty.
        if (message.isEmpty() || username.isEmpty()) return
        viewModelScope.launch {
            _state.update { it.copy(sending = true, error = null) }
            // runCatching routes any exception from the call to onFailure, so sending is cleared
            // on both paths.
            runCatching { api.supportTicket(SupportTicketRequest(username, message)) }
                .onSuccess {
                    logReporter.log("info", "support", "ticket sent")
                    _state.update { it.copy(sending = false, sent = true, message = "") }
                }
                .onFailure { error ->
                    logReporter.log("error", "support", error.message ?: "send failed")
                    // Unlike success, the typed message is kept; error stays null if the exception
                    // has no message.
                    _state.update { it.copy(sending = false, error = error.message) }
                }
        }
    }
}
