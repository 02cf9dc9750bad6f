/*
 * Hosts PoopScreen as a navigation destination within an animated content scope.
 */
package ru.drarilor.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.drarilor.app.ui.sections.PoopScreen

@Composable
private fun AnimatedContentScope.PoopDestination(
    backStackEntry: NavBackStackEntry
) {
    // Reads nothing from backStackEntry before rendering.
    PoopScreen()
}
