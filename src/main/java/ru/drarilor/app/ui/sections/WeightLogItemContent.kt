package ru.drarilor.app.ui.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.drarilor.app.data.api.dto.WeightLogDto
import ru.drarilor.app.ui.components.TatiListPill

class WeightLogItemContent(
    private val items: List<WeightLogDto>,
    private val vm: HealthViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // Throws when i is outside the bounds of items, so i must index that list.
        val dto = items[i]
        TatiListPill(
            content = HealthPillContent(dto, vm),
        )
    }
}
