/*
 * Shows an error message in the shared error banner, and can only be called inside lazy list item
 * content.
 */
package ru.drarilor.app.ui.wishlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.drarilor.app.ui.components.TatiErrorBanner

@Composable
private fun LazyItemScope.ErrorBannerItem(err: String) {
    TatiErrorBanner(err)
}
