/*
 * Builds the profile screen from two Hilt view models, one for the profile and one for app
 * updates, and passes their state to ProfileScreenContent inside a pull-to-refresh box. A picked
 * photo goes to the profile model, and pulling down reloads the profile. An update check runs once
 * when the screen enters composition, and a logged-out flag in state calls the logout callback.
 */
package ru.drarilor.app.ui.profile

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.ui.update.UpdateViewModel
import ru.drarilor.app.ui.update.handleUpdateDownloadOrInstall
import ru.drarilor.app.ui.util.AdaptiveContentWidth
import ru.drarilor.app.update.UpdateState

@Composable
fun ProfileScreen(
    onLoggedOut: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
    updateViewModel: UpdateViewModel = hiltViewModel()
) {
    // The State holder itself is passed down, so the content reads it there rather than here.
    val uiState = viewModel.state.collectAsState()
    val state by uiState
    val updateState = updateViewModel.state.collectAsState()
    val context = LocalContext.current
    // Trailing slashes are trimmed, so "a/" becomes "a".
    val base = ru.drarilor.app.AppConfig.baseUrl.trimEnd('/')
    val imagePickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri: Uri? ->
        viewModel.onImagePicked(uri)
    }

    // Keyed on the flag, so this reruns whenever it changes but calls back only when it is true.
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut) onLoggedOut()
    }

    LaunchedEffect(Unit) {
        updateViewModel.checkForUpdate()
    }

    PullToRefreshBox(
        isRefreshing = state.loading,
        onRefresh = { viewModel.load() },
        modifier = Modifier.fillMaxSize()
    ) {
        AdaptiveContentWidth {
            // The call returns a function, which is invoked with the AdaptiveContentWidth scope as
            // its argument.
            ProfileScreenContent(
                state = uiState,
                base = base,
                updateState = updateState,
                updateViewModel = updateViewModel,
                context = context,
                viewModel = viewModel,
                imagePicker = imagePickerLauncher
            )(this)
        }
    }
}

/**
 * Passes its arguments on unchanged, with the state moved before the view model.
 */
internal fun onDownloadOrInstall(
    context: Context,
    updateViewModel: UpdateViewModel,
    updateState: UpdateState
) {
    handleUpdateDownloadOrInstall(context, updateState, updateViewModel)
}
