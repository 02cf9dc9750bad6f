/*
 * Adaptive-layout helpers for Compose. The width checks and the photo height all read
 * screenWidthDp from LocalConfiguration, so each call reflects the current configuration. A
 * wrapper box fills its parent and places content at top centre.
 */
package ru.drarilor.app.ui.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * True from 600 dp, the same threshold homeHeroPhotoHeight uses for its middle step.
 */
@Composable
fun isTabletLayout(): Boolean = LocalConfiguration.current.screenWidthDp >= 600

/** Узкие телефоны (ширина экрана меньше 360 dp). */
@Composable
fun isCompactPhone(): Boolean = LocalConfiguration.current.screenWidthDp < 360

/** Высота блока с фото на домашней — адаптивно под ширину экрана. */
@Composable
fun homeHeroPhotoHeight() =
    when {
        // Checked widest first: 900 dp gives 360.dp, 700 dp gives 300.dp, 320 dp gives 260.dp.
        LocalConfiguration.current.screenWidthDp >= 840 -> 360.dp
        LocalConfiguration.current.screenWidthDp >= 600 -> 300.dp
        else -> 260.dp
    }

/** Ограничение ширины контента на планшетах и в ландшафте. */
@Composable
fun AdaptiveContentWidth(
    modifier: Modifier = Modifier,
    maxWidth: Dp = 840.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // The outer box takes the whole parent, and TopCenter aligns the inner box within it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .widthIn(max = maxWidth),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}
