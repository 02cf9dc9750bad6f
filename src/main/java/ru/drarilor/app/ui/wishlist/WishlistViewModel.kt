/*
 * Holds the wishlist screen's state in one StateFlow and changes it only through copy-based
 * updates. Which list is shown depends on viewingUser: null or blank fetches wishlist(), and any
 * other name fetches that user's list. viewOwn and viewUser set viewingUser before calling load,
 * because load reads it at launch time. Each write action calls the repository in viewModelScope
 * and, on success, calls load again so the list matches the server.
 */
package ru.drarilor.app.ui.wishlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.drarilor.app.data.api.dto.WishlistItemDto
import ru.drarilor.app.data.repository.PagesRepository

@HiltViewModel
class WishlistViewModel @Inject constructor(private val pages: PagesRepository) : ViewModel() {
    /**
     * This is the only mutable copy of the state; callers get it through the read-only state
     * property.
     */
    private val _state = MutableStateFlow(WishlistUiState())
    val state: StateFlow<WishlistUiState> = _state

    /**
     * The two fetches run as separate coroutines, so either may finish first.
     */
    init { load(); loadOtherUsers() }

    fun load() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true) }
            // The name is read before the request so the success handler can compare against it.
            // For example, after viewUser("a") then viewOwn(), the reply for "a" arrives while
            // viewingUser is null, so it is dropped.
            val viewingUser = _state.value.viewingUser
            runCatching {
                if (!viewingUser.isNullOrBlank())
                    pages.wishlistViewUser(viewingUser).items
                else
                    pages.wishlist().items
            }
                // An answer for a list no longer shown is dropped, so an older load cannot win.
                .onSuccess { items -> _state.update { if (it.viewingUser != viewingUser) it else it.copy(items = items, loading = false, error = null) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.message) } }
        }
    }

    fun loadOtherUsers() {
        viewModelScope.launch {
            // On failure otherUsers keeps its previous value and no error is set.
            runCatching { pages.wishlistOtherUsers() }
                .onSuccess { users -> _state.update { it.copy(otherUsers = users) } }
        }
    }

    fun viewOwn() {
        _state.update { it.copy(viewingUser = null) }
        load()
    }

    fun viewUser(username: String) {
        _state.update { it.copy(viewingUser = username) }
        load()
    }

    fun toggleFulfilled(id: Int) {
        // Only runs while another user's list is shown; with viewingUser null it returns without a
        // request.
        val viewingUser = _state.value.viewingUser ?: return
        viewModelScope.launch {
            runCatching { pages.toggleWishlistFulfilled(viewingUser, id) }
                .onSuccess { load() }
        }
    }

    fun onNewNameChange(v: String) = _state.update { it.copy(newName = v) }
    fun onNewCostChange(v: String) = _state.update { it.copy(newCost = v) }
    fun onNewUrlChange(v: String) = _state.update { it.copy(newUrl = v) }
    fun onEditNameChange(v: String) = _state.update { it.copy(editName = v) }
    fun onEditCostChange(v: String) = _state.update { it.copy(editCost = v) }
    fun onEditUrlChange(v: String) = _state.update { it.copy(editUrl = v) }

    fun add() {
        // Adding is only allowed on the default list, and the name must be non-blank. Blank cost
        // or URL becomes null, so a newCost of "  " is sent as null.
        if (_state.value.viewingUser != null) return
        val name = _state.value.newName.trim()
        if (name.isEmpty()) return
        val cost = _state.value.newCost.trim().takeIf { it.isNotEmpty() }
        val url = _state.value.newUrl.trim().takeIf { it.isNotEmpty() }
        viewModelScope.launch {
            runCatching { pages.addWishlist(name, cost, url) }
                .onSuccess {
                    // Inputs are cleared only on success, so typed text survives a failed request.
                    _state.update { it.copy(newName = "", newCost = "", newUrl = "") }
                    load()
                }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }

    fun startEdit(item: WishlistItemDto) {
        // Null cost or URL becomes an empty string so the edit fields always hold text.
        _state.update { it.copy(
            editingId = item.id,
            editName = item.name,
            editCost = item.cost ?: "",
            editUrl = item.url ?: ""
        ) }
    }

    fun cancelEdit() {
        _state.update { it.copy(editingId = null, editName = "", editCost = "", editUrl = "") }
    }

    fun saveEdit() {
        // Does nothing unless an edit is in progress, as set by startEdit.
        val id = _state.value.editingId ?: return
        val name = _state.value.editName.trim()
        if (name.isEmpty()) return
        val cost = _state.value.editCost.trim().takeIf { it.isNotEmpty() }
        val url = _state.value.editUrl.trim().takeIf { it.isNotEmpty() }
        viewModelScope.launch {
            runCatching { pages.patchWishlist(id, name, cost, url = url) }
                .onSuccess { cancelEdit(); load() }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }

    fun delete(id: Int) {
        viewModelScope.launch {
            runCatching { pages.deleteWishlist(id) }
                .onSuccess {
                    // Closes the editor if the deleted item was the one being edited, so editingId
                    // does not keep the removed id.
                    if (_state.value.editingId == id) cancelEdit()
                    load()
                }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }

    fun toggleComplete(id: Int, completed: Boolean) {
        viewModelScope.launch {
            // On failure the state is left unchanged and no error is shown.
            runCatching { pages.toggleWishlistComplete(id, completed) }
                .onSuccess { load() }
        }
    }
}
