/*
 * Builds the "Ещё" menu as a lazy list inside TatiPageScaffold. The list holds an optional update
 * card, one navigation pill per MORE_ENTRIES item, a dark theme switch and a bottom spacer. Hilt
 * supplies MoreViewModel for the theme setting and UpdateViewModel for update checks and installs.
 * Their flows are collected as Compose state, so any emission recomposes the screen, and
 * navigation is left to the caller through onNavigate.
 */
package ru.drarilor.app.ui.more

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.ui.components.TatiListPill
import ru.drarilor.app.ui.components.TatiPageScaffold
import ru.drarilor.app.ui.components.TatiUpdateCard
import ru.drarilor.app.ui.update.UpdateViewModel
import ru.drarilor.app.ui.update.handleUpdateDownloadOrInstall

@Composable
fun MoreMenuScreen(
    onNavigate: (String) -> Unit,
    viewModel: MoreViewModel = hiltViewModel(),
    updateViewModel: UpdateViewModel = hiltViewModel(),
) {
    // The switch below always mirrors this collected value, so toggling it only shows once the
    // view model's flow emits the new setting.
    val darkTheme by viewModel.darkTheme.collectAsState()
    val updateState by updateViewModel.state.collectAsState()
    // The context is read here during composition because the click lambdas below run later,
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current

    TatiPageScaffold(
        title = "Ещё",
        subtitle = "все разделы",
    ) {
        // The update card is only shown while a newer version is available
        if (updateState.updateInfo?.updateAvailable == true) {
            item {
                // canInstallPackages() is called on each recomposition rather than observed, so
                // its value refreshes only when something else recomposes the card.
                TatiUpdateCard(
                    updateInfo = updateState.updateInfo,
                    updateState = updateState,
                    onCheck = updateViewModel::checkForUpdate,
                    onDownloadOrInstall = {
                        handleUpdateDownloadOrInstall(context, updateState, updateViewModel)
                    },
                    canInstallPackages = updateViewModel.canInstallPackages(),
                    onOpenInstallSettings = {
                        context.startActivity(updateViewModel.installPermissionSettingsIntent())
                    },
                )
            }
        }

        // Pills appear in the same order as MORE_ENTRIES, and each one passes its route string
        // unchanged to onNavigate.
        items(MORE_ENTRIES) { entry ->
            TatiListPill(onClick = { onNavigate(entry.route) }) {
                Text(
                    entry.title,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f),
                )
                // The row text already names the destination, so the arrow carries no content
                // description.
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                )
            }
        }

        item {
            TatiListPill {
                Text(
                    "Тёмная тема",
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f),
                )
                // setDarkTheme receives the new checked state from the switch.
                Switch(
                    checked = darkTheme,
                    onCheckedChange = viewModel::setDarkTheme,
                )
            }
        }

        item {
            // This spacer adds 16dp of empty space after the last row.
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Each route string must match a destination handled by the caller of onNavigate.
 */
private val MORE_ENTRIES = listOf(
    MoreEntry("Желания", "wishlist"),
    MoreEntry("Заметки", "notes"),
    MoreEntry("Бюджет", "budget"),
    MoreEntry("Профиль", "profile"),
    MoreEntry("Справка", "help"),
    MoreEntry("Био-календарь", "poop"),
    MoreEntry("Цикл", "cycle"),
    MoreEntry("Здоровье", "health"),
    MoreEntry("Бункер", "bunker"),
    MoreEntry("Матрица", "matrix"),
    MoreEntry("Админка", "admin"),
)
