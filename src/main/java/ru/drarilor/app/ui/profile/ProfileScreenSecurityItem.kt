/*
 * Renders the password-change card inside a lazy list. Two text fields show the current and new
 * passwords from the UI state and send each edit to the view model. A button asks the view model
 * to change the password, and any message in the state appears below it. Reading state.value here
 * makes the card recompose whenever the state changes.
 */
package ru.drarilor.app.ui.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle

/** Profile list item with the password change card. */
@Composable
internal fun LazyItemScope.ProfileScreenSecurityItem(
    viewModel: ProfileViewModel,
    state: State<ProfileUiState>,
) {
    TatiCard {
        TatiSectionTitle("Смена пароля")
        // The field keeps no text of its own, so each keystroke appears only after the view model
        // updates currentPassword.
        OutlinedTextField(
            value = state.value.currentPassword,
            onValueChange = viewModel::onCurrentPasswordChange,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            label = { Text("Текущий пароль") },
            shape = RoundedCornerShape(12.dp),
        )
        OutlinedTextField(
            value = state.value.newPassword,
            onValueChange = viewModel::onNewPasswordChange,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            label = { Text("Новый пароль") },
            shape = RoundedCornerShape(12.dp),
        )
        TatiPrimaryButton(
            text = "Сменить пароль",
            onClick = viewModel::changePassword,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        )
        // Copying to a local lets the null check narrow it to String for Text, and a null message
        // draws nothing.
        val passwordMessage = state.value.passwordMessage
        if (passwordMessage != null) {
            Text(
                text = passwordMessage,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    }
}
