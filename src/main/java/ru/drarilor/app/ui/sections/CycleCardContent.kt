/*
 * Draws the edit form for a cycle entry: a period checkbox, mood and notes fields, and a save
 * button. The three MutableState holders belong to the caller and are shared with it, so each edit
 * writes into them directly and triggers a recomposition. The view model sees nothing until the
 * button is pressed.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.drarilor.app.ui.components.TatiPrimaryButton

internal class CycleCardContent internal constructor(
    private val vm: CycleViewModel,
    private val period: MutableState<Boolean>,
    private val mood: MutableState<String>,
    private val notes: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The checkbox is fully controlled: it shows period.value and changes only when this
        // callback writes the new value back.
        Checkbox(checked = period.value, onCheckedChange = { period.value = it })
        Text("Менструация")
    }
    OutlinedTextField(
        value = mood.value,
        onValueChange = { mood.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        label = { Text("Настроение") },
    )
    OutlinedTextField(
        value = notes.value,
        onValueChange = { notes.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        label = { Text("Заметки") },
    )
    TatiPrimaryButton(
        text = "Сохранить",
        onClick = {
            vm.save(period.value, mood.value, notes.value)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
    )
    }
}
