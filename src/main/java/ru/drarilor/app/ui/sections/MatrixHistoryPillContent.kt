/*
 * Renders one history entry as a single line showing its date, energy after E and mood after M.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ru.drarilor.app.data.api.dto.MatrixHistoryDto

internal class MatrixHistoryPillContent(
    private val dto: MatrixHistoryDto,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // For example, energy 7 and mood 3 show as the date, a colon, then E7 M3.
        Text("${dto.date}: E${dto.energy} M${dto.mood}")
    }
}
