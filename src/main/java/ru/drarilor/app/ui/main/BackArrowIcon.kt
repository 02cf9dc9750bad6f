/*
 * Draws the automirrored back-arrow icon, which flips horizontally in right-to-left layouts,
 * labelled "Назад" for screen readers.
 */
package ru.drarilor.app.ui.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun BackArrowIcon() {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад"
    )
}
