/*
 * Loads the header's username and avatar from the profile call, once at construction and again on
 * each refreshHeader call, and exposes them as a read-only StateFlow.
 */
package ru.drarilor.app.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.drarilor.app.data.repository.PagesRepository

@HiltViewModel
class MainViewModel @Inject constructor(private val pages: PagesRepository) : ViewModel() {
    private val _header = MutableStateFlow(MainHeaderState())
    val header: StateFlow<MainHeaderState> = _header

    init { refreshHeader() }

    fun refreshHeader() {
        viewModelScope.launch {
            // Failures are swallowed and the previous header is kept; a null user sets an empty
            // username and a null avatar.
            runCatching { pages.profile() }.onSuccess { response ->
                _header.update {
                    it.copy(username = response.user?.username.orEmpty(), avatar = response.user?.avatar)
                }
            }
        }
    }
}
