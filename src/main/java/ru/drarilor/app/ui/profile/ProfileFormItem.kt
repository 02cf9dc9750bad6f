/*
 * Wraps the wall composer in a TatiCard as one lazy list item, passing its inputs through
 * unchanged.
 */
package ru.drarilor.app.ui.profile

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ru.drarilor.app.ui.components.TatiCard

@Composable
fun LazyItemScope.ProfileFormItem(
    viewModel: ProfileViewModel,
    uiState: State<ProfileUiState>,
    imagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) {
    TatiCard {
        // ProfileCardContent is a ColumnScope extension, so TatiCard's content must provide that
        // scope.
        ProfileCardContent(viewModel, uiState, imagePicker)
    }
}
