package ru.drarilor.app.ui.profile

/**
 * Passes the notification switch's new state to the view model.
 */
internal class ToggleNotificationsReference(private val viewModel: ProfileViewModel) : Function1<Boolean, Unit> {
    override operator fun invoke(enabled: Boolean) {
        viewModel.toggleNotifications(enabled)
    }
}
