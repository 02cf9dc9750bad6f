/*
 * Provides two kinds of cycle list items: a card holding the entry form, and a pill that shows one
 * stored entry.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import ru.drarilor.app.data.api.dto.CycleEntryDto
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiListPill

internal class CycleItemContent internal constructor(
    private val vm: CycleViewModel,
    private val period: MutableState<Boolean>,
    private val mood: MutableState<String>,
    private val notes: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The form states pass through unchanged, so card edits land in the holders owned by
        // whoever builds this item.
        TatiCard { CycleCardContent(vm, period, mood, notes)(this) }
    }
}

/**
 * Item content for one entry of the cycle list.
 */
class CycleEntryItem(
    private val dto: CycleEntryDto,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TatiListPill { CycleEntryPillContent(dto)(this) }
    }
}
