/*
 * Renders a task list screen whose content comes entirely from the state flow of TasksViewModel,
 * which it collects and recomposes on each emission. Every user action is forwarded to a
 * view-model method, and the screen keeps no state of its own: filter choice, form edits, create,
 * toggle, delete, refresh and retry. The page is built from lazy-list items: a filter card, a
 * creation form, an optional error banner, and then the tasks filtered locally by the chosen
 * filter key. Each task row derives its dot colour and subtitle from the nullable priority and
 * datetime fields.
 */
package ru.drarilor.app.ui.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiErrorBanner
import ru.drarilor.app.ui.components.TatiFilterChipRow
import ru.drarilor.app.ui.components.TatiListPill
import ru.drarilor.app.ui.components.TatiPageScaffold
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle
import ru.drarilor.app.ui.theme.TatiColors

@Composable
fun TasksScreen(model: TasksViewModel = hiltViewModel()) {
    // Delegated with by, so each read of state below sees the latest snapshot, and a new emission
    // recomposes the page.
    val state by model.state.collectAsState()
    TatiPageScaffold("Задачи", "на сегодня", loading = state.loading, onRefresh = model::refresh) {
        item {
            TatiCard {
                // The first value of each pair is the key stored in state.filter and matched
                // further down; the second is the label shown.
                TatiFilterChipRow(
                    listOf("all" to "Все", "active" to "Активные", "done" to "Готово"),
                    state.filter,
                    model::onFilterChange,
                )
            }
        }
        item {
            TatiCard {
                TatiSectionTitle("Новая задача")
                OutlinedTextField(
                    value = state.newTitle,
                    onValueChange = model::onNewTitleChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Название") },
                )
                OutlinedTextField(
                    value = state.newDatetime,
                    onValueChange = model::onDatetimeChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    label = { Text("Дата/время") },
                )
                // Keys equal labels, so the priority stored for a new task is the Russian word
                // itself, which the dot-colour match below recognises after lowercasing.
                TatiFilterChipRow(
                    listOf("Высокий" to "Высокий", "Средний" to "Средний", "Низкий" to "Низкий"),
                    state.newPriority,
                    model::onPriorityChange,
                    Modifier.padding(top = 8.dp),
                )
                // The form fields are bound to state.newTitle, newDatetime and newPriority, so the
                // view model already holds every value addTask needs.
                TatiPrimaryButton("Создать", model::addTask, Modifier.fillMaxWidth().padding(top = 12.dp))
            }
        }
        // The banner item exists only while state.error is non-null, and its retry action reruns
        // refresh.
        state.error?.let { error ->
            item { TatiErrorBanner(error, model::refresh) }
        }

        // Filtering runs over the full list on every recomposition; any key other than "active" or
        // "done", including "all", shows every task.
        val filtered = when (state.filter) {
            "active" -> state.tasks.filterNot { it.completed }
            "done" -> state.tasks.filter { it.completed }
            else -> state.tasks
        }
        // This appears whenever the filtered list is empty, including when tasks exist but none
        // match the current filter.
        if (filtered.isEmpty()) {
            item {
                Text(
                    "Задач пока нет",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                )
            }
        }
        // Task ids are the lazy-list keys, so row state follows a task when the list changes;
        // Compose requires these keys to be unique.
        items(filtered, key = { it.id }) { task ->
            TatiListPill {
                // Priority dot: Russian or English priority names
                val dotColor = when (task.priority?.lowercase()) {
                    "высокий", "high" -> TatiColors.red
                    "средний", "medium" -> TatiColors.yellow
                    else -> TatiColors.blueActive
                }
                // RoundedCornerShape(100) rounds by 100 percent, turning the 8 dp box into a
                // circle. Its colour comes from the lowercased priority, so "HIGH" gives red,
                // "Средний" gives yellow, and null or unknown text gives blueActive.
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(RoundedCornerShape(100))
                        .background(dotColor),
                )
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the text column the width left after the dot, spacer and
                // buttons, which pushes the buttons to the end.
                Column(Modifier.weight(1f)) {
                    Text(
                        task.title,
                        color = if (task.completed) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Trimming spaces and the middle dot from both ends drops the separator when a
                    // part is missing. For example, a null datetime with priority "Низкий" yields
                    // " · Низкий", which becomes "Низкий"; when both are null the result is empty.
                    Text(
                        "${task.datetime ?: ""} · ${task.priority ?: ""}".trim(' ', '·'),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // The tint is read from task.completed, so it changes only after the view model
                // emits updated tasks following toggle.
                IconButton(onClick = { model.toggle(task.id) }) {
                    Icon(
                        Icons.Default.Check,
                        contentDescription = "Готово",
                        tint = if (task.completed) TatiColors.green else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // The task is deleted by id as soon as the button is tapped, with no confirmation
                // step.
                IconButton(onClick = { model.delete(task.id) }) {
                    Icon(Icons.Default.Delete, contentDescription = "Удалить", tint = TatiColors.red)
                }
            }
        }
    }
}
