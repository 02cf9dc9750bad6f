package ru.drarilor.app.ui.profile

/**
 * Arity 1 matches the String argument; a non-ProfileViewModel receiver makes invoke throw.
 */
internal class QuietEndChangeReference(private val receiver: Any) : Function1<String, Unit> {
    override operator fun invoke(p0: String) {
        (receiver as ProfileViewModel).onQuietEndChange(p0)
    }
}
