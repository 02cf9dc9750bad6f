package ru.drarilor.app.ui.profile

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches the String argument; a non-ProfileViewModel receiver makes invoke throw.
 */
internal class QuietEndChangeReference(receiver: Any) : FunctionReferenceImpl(1, receiver, ProfileViewModel::class.java, "onQuietEndChange", "onQuietEndChange(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    override operator fun invoke(p0: String) {
        (receiver as ProfileViewModel).onQuietEndChange(p0)
    }
}
