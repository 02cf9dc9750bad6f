/*
 * Shows an admin error message as a lazy-list item whose retry action calls the model's load.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.drarilor.app.ui.components.TatiErrorBanner

internal class AdminErrorBanner(
    private val message: String,
    private val model: AdminViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The lambda is remembered per model, so recompositions pass the same callback instance.
        val onRetry: () -> Unit = remember(model) { { model.load() } }
        TatiErrorBanner(message, onRetry)
    }
}
