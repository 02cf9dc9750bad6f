/*
 * Builds three profile cards from state passed in as State objects: the header with avatar and
 * name, the app update card, and the notifications card with the version line. Each card reads
 * state.value once at its top, so any change to that state recomposes the whole card. User actions
 * all go to the view models, through callback objects remembered per view model for the switch,
 * fields and save button, and through UpdateViewModel and onDownloadOrInstall for the update card.
 */
package ru.drarilor.app.ui.profile

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle
import ru.drarilor.app.ui.components.TatiUpdateCard
import ru.drarilor.app.ui.update.UpdateViewModel
import ru.drarilor.app.update.UpdateState

/** Шапка профиля: аватар, имя и отметка администратора. */
@Composable
internal fun profileHeader(state: State<ProfileUiState>, base: String) {
    // Reading value here ties this card to every profile state change, not only avatar or name
    // changes.
    val s = state.value
    TatiCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Same rule as the main header: "http…" is used as is, anything else is a path on base.
            val avatarUrl = s.avatar?.let { if (it.startsWith("http")) it else "$base$it" }
            // With base "B/" and avatar "img/1.png" the URL is "B/img/1.png"; no slash is
            // inserted, so base and path must supply it between them. Any value starting with
            // "http", "https" included, is kept unchanged, and a null avatar gives a null URL.
            if (avatarUrl != null) {
                // Crop inside the circle clip fills the 64 dp circle without stretching images
                // that are not square.
                AsyncImage(
                    model = avatarUrl,
                    contentDescription = "Аватар",
                    modifier = Modifier.size(64.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // The placeholder has a null description, so screen readers skip it, and it keeps
                // the 64 dp size so the name does not shift.
                Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.size(64.dp))
            }
            Column(Modifier.padding(start = 12.dp)) {
                Text(s.username, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                // The admin label appears only when isAdmin is true; other users see just the
                // name.
                if (s.isAdmin) {
                    Text(
                        "Администратор",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
            }
        }
    }
}

/** Карточка обновления приложения. */
@Composable
internal fun profileUpdateBanner(
    updateViewModel: UpdateViewModel,
    context: Context,
    updateState: State<UpdateState>,
) {
    // s is captured by the download lambda, so a click acts on the state of this composition; a
    // newer state recomposes and builds a new lambda.
    val s = updateState.value
    TatiUpdateCard(
        s.updateInfo,
        s,
        updateViewModel::checkForUpdate,
        { onDownloadOrInstall(context, updateViewModel, s) },
    )
}

/** Версия приложения и настройки уведомлений (включение и тихие часы). */
@Composable
internal fun profileInfo(viewModel: ProfileViewModel, state: State<ProfileUiState>) {
    val s = state.value
    TatiCard {
        TatiSectionTitle("Уведомления")
        // The text takes weight 1, which pushes the switch to the row's end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Получать уведомления", modifier = Modifier.weight(1f))
            // The switch shows the state only, so it flips once the server has accepted the change.
            Switch(
                checked = s.notificationsEnabled,
                onCheckedChange = remember(viewModel) { ToggleNotificationsReference(viewModel) },
            )
        }
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each callback is remembered with viewModel as its only key, so the same object is
            // reused across recompositions until the view model changes.
            OutlinedTextField(
                value = s.quietStart,
                onValueChange = remember(viewModel) { QuietStartChangeReference(viewModel) },
                modifier = Modifier.weight(1f),
                label = { Text("Тихо с") },
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
            )
            // The fields accept any text; nothing here checks the time format before the save
            // callback runs.
            OutlinedTextField(
                value = s.quietEnd,
                onValueChange = remember(viewModel) { QuietEndChangeReference(viewModel) },
                modifier = Modifier.weight(1f),
                label = { Text("до") },
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
            )
        }
        // The save button is the only control here for the quiet hours that is not a field; it
        // gets no values as arguments.
        TatiPrimaryButton(
            text = "Сохранить тихие часы",
            onClick = remember(viewModel) { SaveQuietHoursReference(viewModel) },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )
        // With versionName N and versionCode C the line reads "Версия N (C)".
        Text(
            "Версия ${s.versionName} (${s.versionCode})",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 12.dp),
        )
    }
}
