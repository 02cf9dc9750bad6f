/*
 * Draws the update UI from two inputs: an optional AppUpdateResponse saying whether a newer
 * version exists, and an UpdateState holding checking, downloading, progress, error and any
 * downloaded APK. The card lets the user check again or download/install. The dialog offers only
 * download/install, and its empty dismiss handler means dismiss requests do not close it. Both
 * send the main action to one onDownloadOrInstall callback, and the caller decides what it does.
 * Nothing here changes state; callers recompose with a new UpdateState.
 */
package ru.drarilor.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ru.drarilor.app.data.api.dto.AppUpdateResponse
import ru.drarilor.app.update.UpdateState

@Composable
fun TatiUpdateCard(
    updateInfo: AppUpdateResponse?,
    updateState: UpdateState,
    onCheck: () -> Unit,
    onDownloadOrInstall: () -> Unit,
    modifier: Modifier = Modifier,
    force: Boolean = false,
    canInstallPackages: Boolean = true,
    onOpenInstallSettings: (() -> Unit)? = null,
) {
    // A null updateInfo and a null or false updateAvailable both count as no update.
    val available = updateInfo?.updateAvailable == true
    val ready = updateState.downloadedApk != null
    TatiCard(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // force takes precedence, so a forced card shows the required-update title even
                // when updateAvailable is false.
                Text(if (force) "Требуется обновление" else if (available) "Доступно обновление" else "Обновления", style = MaterialTheme.typography.titleMedium)
                // The checking branch comes first, so while a check runs the version and notes are
                // hidden even if an update is already known.
                when {
                    updateState.checking -> Text("Проверяем…", style = MaterialTheme.typography.bodySmall)
                    available -> {
                        Text("Версия ${updateInfo?.latestVersionName.orEmpty()}", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
                        updateInfo?.releaseNotes?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 4.dp)) }
                    }
                    else -> Text("Установлена актуальная версия", style = MaterialTheme.typography.bodySmall)
                }
            }
            // This header button appears only when there is no update and no force; with an update
            // it moves to the action row below, so it never shows twice.
            if (!force && !available) TatiOutlinedButton("Проверить", onCheck, enabled = !updateState.checking)
        }
        if (available) {
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Here checking is also blocked while a download runs.
                if (!force) TatiOutlinedButton("Проверить", onCheck, enabled = !updateState.checking && !updateState.downloading)
                // ready wins over downloading for the label. With an APK set and downloading true,
                // the button shows the install label but stays disabled, because enabled looks
                // only at downloading.
                TatiPrimaryButton(
                    text = when { ready -> "Установить"; updateState.downloading -> "Скачивание…"; else -> "Скачать" },
                    onClick = onDownloadOrInstall,
                    modifier = Modifier.weight(1f),
                    enabled = !updateState.downloading,
                )
            }
            // The lambda reads downloadProgress each time the bar draws; LinearProgressIndicator
            // expects a fraction from 0 to 1.
            if (updateState.downloading) LinearProgressIndicator(progress = { updateState.downloadProgress }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
            updateState.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 4.dp)) }
            // This needs a downloaded APK, a missing install permission and a non-null handler; if
            // the handler is null, no button shows.
            if (ready && !canInstallPackages) onOpenInstallSettings?.let {
                TatiOutlinedButton("Разрешить установку", onClick = it, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
            }
            // This hint shows whenever an update is available, whatever canInstallPackages says.
            Text("На HyperOS: Настройки → Приложения → Tati → Установка неизвестных приложений.", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(top = 4.dp))
        }
    }
}

@Composable
fun TatiForceUpdateDialog(
    versionName: String?,
    releaseNotes: String?,
    updateState: UpdateState,
    onDownloadOrInstall: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = {},
        title = { Text("Tati нужно обновить") },
        text = {
            Column {
                // A null versionName leaves the version blank.
                Text("Минимальная версия: ${versionName.orEmpty()}")
                releaseNotes?.takeIf { it.isNotBlank() }?.let { Text(it, modifier = Modifier.padding(top = 8.dp)) }
                if (updateState.downloading) LinearProgressIndicator(progress = { updateState.downloadProgress }, modifier = Modifier.fillMaxWidth().padding(top = 12.dp))
                updateState.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 8.dp)) }
            }
        },
        confirmButton = {
            TextButton(onClick = onDownloadOrInstall, enabled = !updateState.downloading) {
                // Unlike the card, this button has no downloading label; it only becomes disabled.
                Text(if (updateState.downloadedApk != null) "Установить" else "Скачать", fontWeight = FontWeight.Bold)
            }
        },
    )
}
