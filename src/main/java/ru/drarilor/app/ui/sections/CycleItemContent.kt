package ru.drarilor.app.ui.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import ru.drarilor.app.ui.components.TatiCard

internal class CycleItemContent internal constructor(
    private val vm: CycleViewModel,
    private val period: MutableState<Boolean>,
    private val mood: MutableState<String>,
    private val notes: MutableState<String>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A new CycleCardContent on each recomposition is fine, because all input lives in the
        // caller's states.
        TatiCard(content = CycleCardContent(vm, period, mood, notes))
    }
}
