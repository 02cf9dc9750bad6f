/*
 * Links the dark theme preference to the UI: reads come through a StateFlow that starts as false,
 * and writes go to AppPreferences in viewModelScope.
 */
package ru.drarilor.app.ui.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.drarilor.app.ui.preferences.AppPreferences

@HiltViewModel
class MoreViewModel @Inject constructor(
    private val preferences: AppPreferences,
) : ViewModel() {
    // An unset preference counts as light theme
    val darkTheme: StateFlow<Boolean> = preferences.darkTheme
        .map { it ?: false }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    fun setDarkTheme(enabled: Boolean) {
        viewModelScope.launch { preferences.setDarkTheme(enabled) }
    }
}
