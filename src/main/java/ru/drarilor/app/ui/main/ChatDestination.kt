/*
 * Hosts ChatScreen as a navigation destination within an animated content scope.
 */
package ru.drarilor.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.drarilor.app.ui.chat.ChatScreen

@Composable
private fun AnimatedContentScope.ChatDestination(
    backStackEntry: NavBackStackEntry
) {
    // backStackEntry is not passed through here.
    ChatScreen()
}
