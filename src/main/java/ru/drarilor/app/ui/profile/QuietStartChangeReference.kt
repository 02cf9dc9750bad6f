package ru.drarilor.app.ui.profile

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches the String argument; a non-ProfileViewModel receiver makes invoke throw.
 */
internal class QuietStartChangeReference(receiver: Any) : FunctionReferenceImpl(1, receiver, ProfileViewModel::class.java, "onQuietStartChange", "onQuietStartChange(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    override operator fun invoke(p0: String) {
        (receiver as ProfileViewModel).onQuietStartChange(p0)
    }
}
