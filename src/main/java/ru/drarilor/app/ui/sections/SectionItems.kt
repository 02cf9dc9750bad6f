/*
 * Supplies small composables for the section screens: the log entry form and row, the bunker
 * header with its add form, and the body of one bunker pill. The forms keep no text of their own;
 * the caller owns it and passes a change callback, and each add button hands the text to its view
 * model and then clears it through that same callback. Rows and pills report deletes and read
 * marks to their view model by item id.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ru.drarilor.app.data.api.dto.BunkerItemDto
import ru.drarilor.app.data.api.dto.PoopLogDto
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiListPill
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle

/** Форма новой записи био-календаря: заметка и кнопка добавления. */
@Composable
internal fun PoopHeader(model: PoopViewModel, note: String, onNote: (String) -> Unit) {
    TatiCard {
        OutlinedTextField(
            value = note,
            onValueChange = onNote,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Заметка") },
        )
        TatiPrimaryButton(
            text = "Добавить запись",
            onClick = {
                // The view model dates the entry today at 12:00; the field is cleared for the next one.
                model.add(note)
                onNote("")
            },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )
    }
}

/** Одна запись био-календаря с кнопкой удаления. */
@Composable
internal fun PoopLogItem(log: PoopLogDto, model: PoopViewModel) {
    // Parts are joined with " · "; a null time or a null or blank note is dropped, so date "D"
    // with no time and note "x" gives "D · x".
    TatiListPill {
        Text(
            listOfNotNull(log.date, log.time, log.note?.takeIf { it.isNotBlank() }).joinToString(" · "),
            modifier = Modifier.weight(1f),
        )
        // Deletion is requested by the log's id only.
        IconButton(onClick = { model.delete(log.id) }, content = deleteIconContent)
    }
}

/** Число ссылок в бункере и форма добавления новой. */
@Composable
internal fun BunkerHeader(count: Int, model: BunkerViewModel, url: String, onUrlChange: (String) -> Unit) {
    TatiCard {
        TatiSectionTitle("Ссылок: $count")
        OutlinedTextField(
            value = url,
            onValueChange = onUrlChange,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            label = { Text("Ссылка") },
            singleLine = true,
        )
        // This code does not check the url, so even empty text goes to add, and the field is
        // cleared right after the call whatever its result.
        TatiPrimaryButton(
            text = "Добавить",
            onClick = {
                model.add(url)
                onUrlChange("")
            },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )
    }
}

/**
 * Body of one bunker pill: the title with its domain and date, and a button that marks it read.
 */
class BunkerPillContent(
    private val vm: BunkerViewModel,
    private val dto: BunkerItemDto,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Modifier.weight exists only in RowScope, so the scope passed in builds it; the column
        // takes the width the button leaves.
        Column(modifier = with(scope) { Modifier.weight(1f) }) {
            Text(dto.title, fontWeight = FontWeight.SemiBold)
            Text(
                listOfNotNull(dto.domain ?: dto.url, dto.date.ifBlank { null }).joinToString(" · "),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // Marks the item read by its id.
        TextButton(onClick = { vm.read(dto.id) }) { Text("Прочитано") }
    }
}
