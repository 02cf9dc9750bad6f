/*
 * Draws one weight log row as "date: weight кг" text with a delete button beside it. The text
 * takes all width the button leaves. Pressing the button asks viewModel to delete the entry by its
 * id.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import ru.drarilor.app.data.api.dto.WeightLogDto

class WeightLogRow(
    private val entry: WeightLogDto,
    private val viewModel: HealthViewModel,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = "${entry.date}: ${entry.weightKg} кг", modifier = with(scope) { Modifier.weight(1.0f) })
        // The remember keys include entry, so a row shown for another entry gets a new lambda with
        // that entry's id.
        IconButton(
            onClick = remember(viewModel, entry) {
                { viewModel.delete(id = entry.id) }
            },
            content = deleteIconContent
        )
    }
}

/** Delete icon shared by the list rows of this folder. */
internal val deleteIconContent: @Composable () -> Unit = { Icon(Icons.Default.Delete, contentDescription = "Удалить") }
