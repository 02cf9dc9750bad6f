package ru.drarilor.app.ui.profile

/**
 * Passes each edited end of the quiet hours to the view model.
 */
internal class QuietEndChangeReference(private val viewModel: ProfileViewModel) : Function1<String, Unit> {
    override operator fun invoke(value: String) {
        viewModel.onQuietEndChange(value)
    }
}
