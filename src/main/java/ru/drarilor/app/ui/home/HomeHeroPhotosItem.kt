/*
 * Lays out, as one item of a lazy list, a horizontally scrolling row of every photo except the
 * first, each drawn by HeroPhotoItem.
 */
package ru.drarilor.app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

// Horizontal strip of the remaining photos after the first (hero) one
@Composable
    internal fun LazyItemScope.HomeHeroPhotosItem(
        state: State<HomeUiState>,
        base: String,
        heroHeight: Float,
        fullscreenPhoto: MutableState<String?>
    ) {
        // drop(1) skips the photo the hero image shows. With 4 photos the row gets 3, and index 0
        // is the second photo. With 0 or 1 photo the row is empty.
        val photos = state.value.photos.drop(1)
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                items(
                    count = photos.size, itemContent = { index -> HeroPhotoItem(photos, base, heroHeight.dp, fullscreenPhoto)(this, index) }
                )
            },
        )
    }
