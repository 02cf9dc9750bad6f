/*
 * Shows one photo thumbnail as an AsyncImage whose URL is base joined with the item path at the
 * given index. Its size depends on heroHeight. Tapping it writes that same URL into the shared
 * fullscreenPhoto state for whatever observes it.
 */
package ru.drarilor.app.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

// Photo thumbnail; tapping it opens the photo full screen.
class HeroPhotoItem(
    private val items: List<String>,
    private val base: String,
    private val heroHeight: Dp,
    private val fullscreenPhoto: MutableState<String?>,
) {
    /**
     * index must lie in 0 until items.size, otherwise items[index] throws.
     */
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        // Plain concatenation with no separator: base "p/" and item "a.jpg" give "p/a.jpg", so
        // base must carry any slash.
        val thumbUrl = base + items[index]
        // The threshold is strict: heroHeight of exactly 260.dp gives 100.dp, and only larger
        // heights give 120.dp.
        AsyncImage(
            model = thumbUrl,
            contentDescription = "Фото",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(if (heroHeight > 260.dp) 120.dp else 100.dp)
                .clip(RoundedCornerShape(16.dp))
                .clickable { fullscreenPhoto.value = thumbUrl },
        )
    }
}
