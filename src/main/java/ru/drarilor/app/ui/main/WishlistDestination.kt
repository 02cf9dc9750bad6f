/*
 * Hosts WishlistScreen as a navigation destination within an animated content scope.
 */
package ru.drarilor.app.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.drarilor.app.ui.wishlist.WishlistScreen

@Composable
private fun AnimatedContentScope.WishlistDestination(
    backStackEntry: NavBackStackEntry
) {
    // The screen receives no route arguments from backStackEntry.
    WishlistScreen()
}
