package ru.drarilor.app.ui.profile

/**
 * Saves the quiet hours through the view model.
 */
internal class SaveQuietHoursReference(private val viewModel: ProfileViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.saveQuietHours()
    }
}
