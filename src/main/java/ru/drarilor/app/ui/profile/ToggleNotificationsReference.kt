package ru.drarilor.app.ui.profile

/**
 * The receiver must be a ProfileViewModel; invoke casts it and throws for anything else.
 */
internal class ToggleNotificationsReference(private val receiver: Any) : Function1<Boolean, Unit> {
    override operator fun invoke(p0: Boolean) {
        (receiver as ProfileViewModel).toggleNotifications(p0)
    }
}
