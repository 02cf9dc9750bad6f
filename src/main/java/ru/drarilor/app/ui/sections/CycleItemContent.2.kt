package ru.drarilor.app.ui.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.drarilor.app.data.api.dto.CycleEntryDto
import ru.drarilor.app.ui.components.TatiListPill

/**
 * Item content for a lazy list over items; index must lie in 0 until items.size.
 */
class CycleItemContent(
    private val items: List<CycleEntryDto>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val dto = items[index]
        TatiListPill(content = CycleEntryPillContent(dto))
    }
}
