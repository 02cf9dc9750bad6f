package ru.drarilor.app.ui.profile

/**
 * Passes each edited start of the quiet hours to the view model.
 */
internal class QuietStartChangeReference(private val viewModel: ProfileViewModel) : Function1<String, Unit> {
    override operator fun invoke(value: String) {
        viewModel.onQuietStartChange(value)
    }
}
