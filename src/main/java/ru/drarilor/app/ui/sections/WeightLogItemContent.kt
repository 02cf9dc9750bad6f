/*
 * Shows one weight log entry as a row inside a list pill, as content for a lazy list item.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.drarilor.app.data.api.dto.WeightLogDto
import ru.drarilor.app.ui.components.TatiListPill

class WeightLogItemContent(
    private val dto: WeightLogDto,
    private val vm: HealthViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TatiListPill {
            // Builds the row for this entry and view model, then invokes it with the pill lambda's
            // receiver.
            WeightLogRow(dto, vm)(this)
        }
    }
}
