/*
 * Draws the Material default person icon, with "Профиль" as the content description read by screen
 * readers.
 */
package ru.drarilor.app.ui.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun ProfileIcon() {
    Icon(Icons.Default.Person, contentDescription = "Профиль")
}
