/*
 * Routes one update action: installs an already downloaded APK, or starts downloading it.
 */
package ru.drarilor.app.ui.update

import android.content.Context
import android.content.Intent

import ru.drarilor.app.update.UpdateState

fun handleUpdateDownloadOrInstall(
    context: Context,
    updateState: UpdateState,
    viewModel: UpdateViewModel,
) {
    if (updateState.downloadedApk != null) {
        // Without install permission only the settings screen opens; a null install intent does
        // nothing.
        if (!viewModel.canInstallPackages()) {
            context.startActivity(viewModel.installPermissionSettingsIntent())
        } else {
            viewModel.installIntent()?.let(context::startActivity)
        }
    } else {
        viewModel.downloadUpdate()
    }
}
