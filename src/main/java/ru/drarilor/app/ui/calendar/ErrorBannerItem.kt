/*
 * Shows the given error text as a banner entry in a lazy list.
 */
package ru.drarilor.app.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.drarilor.app.ui.components.TatiErrorBanner

@Composable
internal fun LazyItemScope.ErrorBannerItem(
    text: String,
) {
    TatiErrorBanner(text)
}
