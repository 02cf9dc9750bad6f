/*
 * Builds the wall composer inside a column: a post text field, a photo button and a publish
 * button. The field shows text from uiState and sends each edit to the view model. The photo
 * button opens the system picker through the launcher the caller owns, so the picked result is
 * handled wherever that launcher was created. The photo button's label reflects upload and
 * pending-image state.
 */
package ru.drarilor.app.ui.profile

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle

@Composable
fun ColumnScope.ProfileCardContent(
    viewModel: ProfileViewModel,
    uiState: State<ProfileUiState>,
    imagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) {
    TatiSectionTitle("Стена")
    // The field is controlled, so typed text appears only after onNewPostTextChange updates
    // newPostText in uiState.
    OutlinedTextField(
        value = uiState.value.newPostText,
        onValueChange = remember(viewModel) { viewModel::onNewPostTextChange },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        shape = RoundedCornerShape(12.dp),
        label = { Text("Что нового?") }
    )
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        OutlinedButton(
            onClick = remember(imagePicker) {
                {
                    // Limits the picker to images; the remembered lambda is rebuilt only when a
                    // different launcher instance is passed.
                    imagePicker.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }
        ) {
            // Upload progress wins over a chosen photo: with uploadingImage true and
            // pendingImageUri set, the label reads "Загрузка…".
            Text(
                when {
                    uiState.value.uploadingImage -> "Загрузка…"
                    uiState.value.pendingImageUri != null -> "Фото выбрано"
                    else -> "Выбрать фото"
                }
            )
        }
        // This button passes no arguments, so what gets published is decided entirely by
        // publishPost.
        TatiPrimaryButton(
            text = "Опубликовать",
            onClick = remember(viewModel) { viewModel::publishPost }
        )
    }
}
