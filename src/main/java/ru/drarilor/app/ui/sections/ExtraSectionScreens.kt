/*
 * Composable screens that each take a Hilt view model, collect its state flows, and render a
 * TatiPageScaffold whose body is a lazy list of items. Form input lives in remembered state on the
 * screen and is handed down to the header or card item, together with the model. Those items read
 * and write it, and call the model for actions.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.ui.components.TatiEmptyState
import ru.drarilor.app.ui.components.TatiListPill
import ru.drarilor.app.ui.components.TatiPageScaffold

/**
 * The note text is held here and changed only through onNote, so it survives recomposition of the
 * header. The empty-state item appears only when logs is empty. Rows are keyed by id, so list
 * changes keep each row's state.
 */
@Composable fun PoopScreen(model: PoopViewModel = hiltViewModel()) { val logs by model.logs.collectAsState(); var note by remember { mutableStateOf("") }; TatiPageScaffold("Био-календарь","записи") { item { PoopHeader(model, note, onNote = { note = it }) }; if (logs.isEmpty()) item { TatiEmptyState("Пока нет записей.") }; items(logs, key = { it.id }) { PoopLogItem(it, model) } } }
/**
 * The MutableState holders are passed whole, so the content item can both read and set them. The
 * returned content is invoked with the item scope. Only the first 30 entries of the list are
 * shown.
 */
@Composable fun CycleScreen(model: CycleViewModel = hiltViewModel()) { val entries by model.entries.collectAsState(); val period = remember { mutableStateOf(false) }; val mood = remember { mutableStateOf("") }; val notes = remember { mutableStateOf("") }; TatiPageScaffold("Цикл","трекер") { item { CycleItemContent(model, period, mood, notes)(this) }; items(entries.take(30), key = { it.id }) { CycleEntryItem(it)(this) } } }
/**
 * remember is not keyed, so height and gender take state's values only on first composition; the
 * LaunchedEffect keeps them in sync afterwards, replacing unsaved edits. Weight starts empty and
 * is never refilled. A null state gives an empty weight list.
 */
@Composable fun HealthScreen(model: HealthViewModel = hiltViewModel()) { val state by model.state.collectAsState(); val weight = remember { mutableStateOf("") }; val height = remember { mutableStateOf(state?.heightCm?.toString().orEmpty()) }; val gender = remember { mutableStateOf(state?.gender.orEmpty()) }; /* Refill the profile fields whenever new data arrives. */ LaunchedEffect(state) { height.value = state?.heightCm?.toString().orEmpty(); gender.value = state?.gender.orEmpty() }; TatiPageScaffold("Здоровье","вес и профиль") { item { HealthCardItem(model, height, gender, weight)(this) }; items(state?.weights.orEmpty(), key = { it.id }) { WeightLogItemContent(it, model)(this) } } }
@Composable fun BunkerScreen(model: BunkerViewModel = hiltViewModel()) { val bunkerItems by model.items.collectAsState(); val count by model.count.collectAsState(); var url by remember { mutableStateOf("") }; TatiPageScaffold("Бункер","ссылки") { item { BunkerHeader(count, model, url, onUrlChange = { url = it }) }; items(bunkerItems, key = { it.id }) { BunkerItemContent(it, model)(this) } } }
/**
 * Sliders start from today's values, or 5 when there is none. remember is keyed on today, so they
 * take today's values once they load. History shows the last 7 entries, keyed by date, or by hashCode when the
 * date is null.
 */
@Composable fun MatrixScreen(model: MatrixViewModel = hiltViewModel()) { val data by model.data.collectAsState(); val energy = remember(data?.today) { mutableFloatStateOf((data?.today?.energy ?: 5).toFloat()) }; val mood = remember(data?.today) { mutableFloatStateOf((data?.today?.mood ?: 5).toFloat()) }; TatiPageScaffold("Матрица","энергия × настроение") { item { MatrixItemContent(model, energy, mood)(this) }; items(data?.history.orEmpty().takeLast(7), key = { it.date ?: it.hashCode().toString() }) { TatiListPill { MatrixHistoryPillContent(it)(this) } } } }
/**
 * stats is kept as a State rather than unwrapped, so AdminStatsItem reads its value itself. The
 * error banner item is added only while error is non-null.
 */
@Composable fun AdminScreen(onOpenWeb: () -> Unit, model: AdminViewModel = hiltViewModel()) { val stats = model.stats.collectAsState(); val error by model.error.collectAsState(); TatiPageScaffold("Админка","статистика") { error?.let { item { with(AdminErrorBanner(it, model)) { Content() } } }; item { with(AdminStatsItem(onOpenWeb, stats)) { Content() } } } }
