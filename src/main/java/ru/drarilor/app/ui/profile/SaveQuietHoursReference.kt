package ru.drarilor.app.ui.profile

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 matches saveQuietHours(); a non-ProfileViewModel receiver makes invoke throw.
 */
internal class SaveQuietHoursReference(receiver: Any) : FunctionReferenceImpl(0, receiver, ProfileViewModel::class.java, "saveQuietHours", "saveQuietHours()V", 0), Function0<Unit> {
    override operator fun invoke() {
        (receiver as ProfileViewModel).saveQuietHours()
    }
}
