/*
 * Hosts TasksScreen as a navigation destination within an animated content scope.
 */
package ru.drarilor.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.drarilor.app.ui.tasks.TasksScreen

@Composable
private fun AnimatedContentScope.TasksDestination(
    backStackEntry: NavBackStackEntry
) {
    // Called with no arguments taken from backStackEntry.
    TasksScreen()
}
