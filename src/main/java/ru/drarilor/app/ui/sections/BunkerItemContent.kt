/*
 * Shows one bunker list item as a pill whose content comes from BunkerPillContent.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.drarilor.app.data.api.dto.BunkerItemDto
import ru.drarilor.app.ui.components.TatiListPill

class BunkerItemContent(
    private val dto: BunkerItemDto,
    private val vm: BunkerViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
    TatiListPill {
        // A new BunkerPillContent is built on each recomposition and called with the pill's
        // receiver.
        BunkerPillContent(vm = vm, dto = dto)(this)
    }
    }
}
