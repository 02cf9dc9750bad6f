package ru.drarilor.app.ui.profile

/**
 * Arity 0 matches saveQuietHours(); a non-ProfileViewModel receiver makes invoke throw.
 */
internal class SaveQuietHoursReference(private val receiver: Any) : Function0<Unit> {
    override operator fun invoke() {
        (receiver as ProfileViewModel).saveQuietHours()
    }
}
