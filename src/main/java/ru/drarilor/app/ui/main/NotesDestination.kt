/*
 * Hosts NotesScreen as a navigation destination within an animated content scope.
 */
package ru.drarilor.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.drarilor.app.ui.notes.NotesScreen

@Composable
private fun AnimatedContentScope.NotesDestination(
    backStackEntry: NavBackStackEntry
) {
    // The screen receives no route arguments from backStackEntry.
    NotesScreen()
}
