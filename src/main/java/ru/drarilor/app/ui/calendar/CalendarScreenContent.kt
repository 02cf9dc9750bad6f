/*
 * Shows the calendar content inside a full-size pull-to-refresh box. The refresh indicator follows
 * the state's loading flag, and a swipe calls the view model's refresh.
 */
package ru.drarilor.app.ui.calendar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun BoxScope.CalendarScreenContent(
    viewModel: CalendarViewModel,
    state: State<CalendarUiState>
) {
    val loading = state.value.loading
    // Keyed on the view model, so recompositions reuse the same method reference until the view
    // model instance changes.
    val onRefresh = remember(viewModel) { viewModel::refresh }
    PullToRefreshBox(
        isRefreshing = loading,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize()
    ) {
        // The call's result is invoked with this, the pull-to-refresh box's BoxScope, as its
        // argument.
        CalendarScreenPullToRefreshContent(viewModel = viewModel, state = state)(this)
    }
}
