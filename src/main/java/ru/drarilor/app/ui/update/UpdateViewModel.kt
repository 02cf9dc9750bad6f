/*
 * Exposes the update repository to the UI. State is read straight from the repository's flow,
 * while check and download run as coroutines in viewModelScope, so clearing the view model cancels
 * them. Permission and intent queries are forwarded synchronously.
 */
package ru.drarilor.app.ui.update

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import ru.drarilor.app.update.UpdateRepository
import ru.drarilor.app.update.UpdateState

@HiltViewModel
class UpdateViewModel @Inject constructor(
    private val updateRepository: UpdateRepository,
) : ViewModel() {

    val state: StateFlow<UpdateState> = updateRepository.state

    /**
     * Returns at once; results arrive only through state.
     */
    fun checkForUpdate() {
        viewModelScope.launch {
            updateRepository.checkForUpdate()
        }
    }

    fun downloadUpdate() {
        viewModelScope.launch {
            updateRepository.downloadUpdate()
        }
    }

    fun canInstallPackages(): Boolean = updateRepository.canInstallPackages()

    fun installPermissionSettingsIntent(): Intent = updateRepository.installPermissionSettingsIntent()

    fun installIntent(): Intent? = updateRepository.installIntent()
}
