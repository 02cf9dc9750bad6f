/*
 * Picks the app's root screen, login or main, from RootViewModel state, and shows a centered
 * spinner until a start route is known. An expired session and a logout both clear the back stack
 * before going to login, while a login removes only the login entry.
 */
package ru.drarilor.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.drarilor.app.ui.login.LoginScreen
import ru.drarilor.app.ui.main.MainScreen

@Composable
fun TatiNavHost(model: RootViewModel = hiltViewModel()) {
    val startRoute = model.startRoute.collectAsState().value
    val sessionExpired = model.sessionExpired.collectAsState().value
    // Returning early means the NavController and NavHost are first built only once a start route
    // exists.
    if (startRoute == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }
    val controller = rememberNavController()
    // The effect restarts each time the flag changes. It navigates only when the flag is true,
    // then tells the model the flag was handled.
    LaunchedEffect(sessionExpired) {
        if (sessionExpired) {
            // popUpTo(0) with inclusive drops every back stack entry, so Back cannot return to
            // main.
            controller.navigate("login") { popUpTo(0) { inclusive = true } }
            model.consumeSessionExpired()
        }
    }
    NavHost(navController = controller, startDestination = startRoute) {
        composable("login") {
            LoginScreen(
                onLoggedIn = {
                    controller.navigate("main") { popUpTo("login") { inclusive = true } }
                },
            )
        }
        composable("main") {
            MainScreen(
                onLoggedOut = {
                    controller.navigate("login") { popUpTo(0) { inclusive = true } }
                },
            )
        }
    }
}
