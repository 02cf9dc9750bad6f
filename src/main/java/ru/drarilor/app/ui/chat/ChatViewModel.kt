/*
 * Holds the chat screen state in one StateFlow, fed by three sources: a full load via refresh,
 * messages pushed over the WebSocket, and a polling loop that asks for messages newer than the
 * last one held. The socket and the polling loop can deliver the same message, so both paths merge
 * new messages by id. User actions call the repository in viewModelScope and write results or
 * errors back into the state. Edits, reactions and deletes reload the whole list instead of
 * patching it. onCleared stops the polling loop and closes the socket.
 */
package ru.drarilor.app.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.drarilor.app.data.api.dto.ChatMessageDto
import ru.drarilor.app.data.repository.ChatRepository
import ru.drarilor.app.logging.ClientLogReporter

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val repository: ChatRepository,
    private val logReporter: ClientLogReporter,
) : ViewModel() {
    private val _state = MutableStateFlow(ChatUiState())
    val state: StateFlow<ChatUiState> = _state.asStateFlow()
    /**
     * Kept so startPolling can cancel an earlier loop before starting a new one, and so onCleared
     * can stop it.
     */
    private var pollJob: Job? = null

    init {
        refresh()
        connectWs()
        startPolling()
        loadUsers()
    }

    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            // The result replaces the whole message list, unlike the polling path, which appends
            // only unseen messages.
            repository.loadMessages(0)
                .onSuccess { msgs -> _state.update { it.copy(loading = false, messages = msgs) } }
                .onFailure { e -> logReporter.log("error", "chat", e.message ?: "load failed"); _state.update { it.copy(loading = false, error = e.message) } }
        }
    }

    private fun loadUsers() {
        viewModelScope.launch {
            repository.chatUsers().onSuccess { data -> _state.update { it.copy(typingText = data.typingText) } }
        }
    }

    private fun connectWs() {
        repository.connectWebSocket(
            onMessage = { msg -> appendMessage(msg) },
            onConnected = { _state.update { it.copy(wsConnected = true) } },
            onDisconnected = {
                _state.update { it.copy(wsConnected = false) }
                viewModelScope.launch { delay(3_000); if (!_state.value.wsConnected) connectWs() }
            },
        )
    }

    private fun appendMessage(msg: ChatMessageDto) {
        _state.update { st ->
            if (st.messages.any { it.id == msg.id }) st else st.copy(messages = st.messages + msg)
        }
    }

    private fun startPolling() {
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            while (isActive) {
                // Poll rarely while the socket is up, often as a fallback when it is down
                delay(if (_state.value.wsConnected) 20_000L else 4_000L)
                // The newest held id is the cursor: with ids 5 and 7 it is 7, and with an empty
                // list it is 0.
                val lastId = _state.value.messages.lastOrNull()?.id ?: 0
                repository.loadMessages(lastId).onSuccess { newer ->
                    if (newer.isNotEmpty()) {
                        _state.update { st ->
                            val ids = st.messages.map { it.id }.toSet()
                            // The id set is rebuilt inside update because socket messages may have
                            // been added since the fetch began. For example, if state holds 5, 7,
                            // 8 and the poll returns 8 and 9, only 9 is appended.
                            val delta = newer.filter { it.id !in ids }
                            st.copy(messages = st.messages + delta)
                        }
                    }
                }
                // The typing text is refreshed on every poll tick, so how often it changes follows
                // the poll interval.
                loadUsers()
            }
        }
    }

    fun onDraftChange(v: String) {
        _state.update { it.copy(draft = v) }
        // A typing signal goes out on every non-empty change. Clearing the draft sends none.
        if (v.isNotEmpty()) {
            viewModelScope.launch { repository.sendTyping(true) }
        }
    }

    fun onSearchChange(v: String) {
        _state.update { it.copy(searchQuery = v) }
        // Queries shorter than two characters after trimming clear the results without a request.
        // For example, " a " trims to length 1.
        if (v.trim().length < 2) {
            _state.update { it.copy(searchResults = emptyList()) }
            return
        }
        viewModelScope.launch {
            repository.searchMessages(v.trim()).onSuccess { list ->
                // A late answer to an earlier query is dropped, so results match the current query.
                _state.update { if (it.searchQuery != v) it else it.copy(searchResults = list.map { m -> m.id to (m.preview ?: "") }) }
            }
        }
    }

    fun send() {
        val text = _state.value.draft.trim()
        if (text.isEmpty()) return
        // The reply target is read before launching, so a setReply made while the send is in
        // flight does not change this message.
        val replyId = _state.value.replyToId
        viewModelScope.launch {
            repository.sendMessage(text, replyId)
                .onSuccess {
                    _state.update { it.copy(draft = "", replyToId = null) }
                    // With the socket down, the sent message would otherwise appear only at the
                    // next poll, up to 4 seconds later.
                    if (!_state.value.wsConnected) refresh()
                }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }

    fun react(messageId: Int, emoji: String = "👍") {
        viewModelScope.launch {
            repository.reactMessage(messageId, emoji).onSuccess { refresh() }
        }
    }

    fun deleteMessage(id: Int) {
        viewModelScope.launch {
            repository.deleteMessage(id).onSuccess { refresh() }
        }
    }

    fun setReply(id: Int) {
        _state.update { it.copy(replyToId = id) }
    }

    fun startEdit(id: Int, currentText: String) {
        // Starting an edit drops any pending reply target.
        _state.update { it.copy(editingMessageId = id, editDraft = currentText, replyToId = null) }
    }

    fun onEditDraftChange(v: String) {
        _state.update { it.copy(editDraft = v) }
    }

    fun cancelEdit() {
        _state.update { it.copy(editingMessageId = null, editDraft = "") }
    }

    fun saveEdit() {
        // Does nothing with no edit open or a blank edit text. On failure the edit stays open with
        // its draft.
        val id = _state.value.editingMessageId ?: return
        val text = _state.value.editDraft.trim()
        if (text.isEmpty()) return
        viewModelScope.launch {
            repository.editMessage(id, text)
                .onSuccess {
                    _state.update { it.copy(editingMessageId = null, editDraft = "") }
                    refresh()
                }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }

    fun scrollToMessage(id: Int) {
        // Jumping to a search hit also closes the search by clearing the query and the results.
        _state.update { it.copy(scrollToMessageId = id, searchResults = emptyList(), searchQuery = "") }
    }

    /**
     * scrollToMessageId is one-shot: the UI clears it after scrolling so it does not repeat.
     */
    fun consumedScrollTarget() {
        _state.update { it.copy(scrollToMessageId = null) }
    }

    override fun onCleared() {
        // Polling is cancelled before the socket is closed.
        pollJob?.cancel()
        repository.disconnectWebSocket()
        super.onCleared()
    }
}
