/*
 * Keeps the bunker item list and its count as state flows for the UI. It loads them from the
 * repository when created and reloads after each add or delete.
 */
package ru.drarilor.app.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.drarilor.app.data.api.dto.BunkerItemDto
import ru.drarilor.app.data.repository.PagesRepository

@HiltViewModel
class BunkerViewModel @Inject constructor(
    private val repo: PagesRepository
) : ViewModel() {
    private val _items = MutableStateFlow<List<BunkerItemDto>>(emptyList())
    val items: StateFlow<List<BunkerItemDto>> = _items
    val count = MutableStateFlow(0)

    init { load() }

    /**
     * runCatching catches any repository exception, so on failure both flows keep their previous
     * values.
     */
    fun load() = viewModelScope.launch {
        runCatching {
            val r = repo.bunker()
            _items.value = r.items
            count.value = r.count
        }
    }

    fun add(url: String) = viewModelScope.launch {
        // load() launches its own coroutine once addBunker returns. If addBunker throws, no reload
        // happens.
        runCatching { repo.addBunker(url); load() }
    }

    // Marking an item as read removes it from the bunker.
    fun read(id: Int) = viewModelScope.launch {
        runCatching { repo.deleteBunker(id); load() }
    }
}
