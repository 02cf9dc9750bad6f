package ru.drarilor.app.ui.profile

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver must be a ProfileViewModel; invoke casts it and throws for anything else.
 */
internal class ToggleNotificationsReference(receiver: Any) : FunctionReferenceImpl(1, receiver, ProfileViewModel::class.java, "toggleNotifications", "toggleNotifications(Z)V", 0), Function1<Boolean, Unit> {
    override operator fun invoke(p0: Boolean) {
        (receiver as ProfileViewModel).toggleNotifications(p0)
    }
}
