/*
 * Builds the home screen as one vertically scrolling lazy list inside a box, in this order:
 * greeting, date header, optional update card, hero photo, tasks, upcoming events, the
 * server-chosen widget, an optional photo strip and bottom spacing. Every section reads the same
 * HomeUiState through a State, so a change to it recomposes the sections that read it. The hero
 * image writes a tapped photo's URL into fullscreenPhoto, and the strip receives the same state.
 * heroHeight, a plain Float turned into dp, sizes both. The update card reads UpdateState and
 * sends its actions to UpdateViewModel.
 */
package ru.drarilor.app.ui.home

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiEmptyState
import ru.drarilor.app.ui.components.TatiSectionTitle
import ru.drarilor.app.ui.components.TatiUpdateCard
import ru.drarilor.app.ui.update.UpdateViewModel
import ru.drarilor.app.ui.update.handleUpdateDownloadOrInstall
import ru.drarilor.app.update.UpdateState

/**
 * The code here only passes today, the three formatters and nowTime on to dateHeader. context and
 * updateViewModel reach only the update card, and base is used only to build photo URLs.
 */
@Composable
    internal fun BoxScope.HomeScreenBoxContent(
        state: State<HomeUiState>,
        viewModel: HomeViewModel,
        today: LocalDate,
        dateFmt: DateTimeFormatter,
        dayFmt: DateTimeFormatter,
        timeFmt: DateTimeFormatter,
        updateState: State<UpdateState>,
        updateViewModel: UpdateViewModel,
        context: Context,
        base: String,
        heroHeight: Float,
        nowTime: MutableState<LocalTime>,
        fullscreenPhoto: MutableState<String?>
    ) {
        // The 16 dp side padding and 12 dp top and bottom padding wrap the whole list, and every
        // item is kept 12 dp from the next.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = {
                item { greetingSection(viewModel, state) }
                item { dateHeader(today, dateFmt, dayFmt, timeFmt, state, nowTime) }
                val upd = updateState.value.updateInfo
                if (upd != null && upd.updateAvailable) {
                    // The card is added only when update info exists and reports an available
                    // update. A null updateInfo or updateAvailable false leaves no item and no
                    // extra gap.
                    item { updateBanner(updateViewModel, context, updateState) }
                }
                item { heroPhoto(heroHeight, state, base, fullscreenPhoto) }
                item { homeTasksSection(state) }
                item { UpcomingEventsItem(state)(this) }
                item { homeWidgetSection(state) }

                if (state.value.photos.size > 1) {
                    // Only with two or more photos is anything left after the hero. With exactly
                    // one photo the strip would be empty, so the item is left out rather than
                    // added as an empty row.
                    item { HomeHeroPhotosItem(state, base, heroHeight, fullscreenPhoto) }
                }

                item { homeScreenTrailingItem() }
            })
    }

/**
 * The same update card as on the More screen: download, then install, asking for the install
 * permission when it is missing.
 */
@Composable
private fun updateBanner(updateViewModel: UpdateViewModel, context: Context, updateState: State<UpdateState>) {
    // The callbacks read updateState.value when they run, not when the card was composed, so a tap
    // acts on the latest download state. canInstallPackages is asked again on every recomposition.
    TatiUpdateCard(
        updateInfo = updateState.value.updateInfo,
        updateState = updateState.value,
        onCheck = updateViewModel::checkForUpdate,
        onDownloadOrInstall = {
            handleUpdateDownloadOrInstall(context, updateState.value, updateViewModel)
        },
        canInstallPackages = updateViewModel.canInstallPackages(),
        onOpenInstallSettings = {
            context.startActivity(updateViewModel.installPermissionSettingsIntent())
        },
    )
}

/**
 * The first photo, large; a tap opens it full screen. Nothing is drawn without photos.
 */
@Composable
private fun heroPhoto(
    heroHeight: Float,
    state: State<HomeUiState>,
    base: String,
    fullscreenPhoto: MutableState<String?>
) {
    // With no photos the function returns before drawing anything, so this list item takes no
    // height.
    val first = state.value.photos.firstOrNull() ?: return
    // Built like the strip's thumbnails, so the full-screen view gets the same URL.
    val photoUrl = base + first
    // Crop fills the full width at heroHeight dp and cuts off the overflow of photos with another
    // aspect ratio. The tap stores the same URL that was loaded.
    AsyncImage(
        model = photoUrl,
        contentDescription = "Фото",
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .fillMaxWidth()
            .height(heroHeight.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable { fullscreenPhoto.value = photoUrl },
    )
}

/** The user's tasks; done ones are struck through. */
@Composable
private fun homeTasksSection(state: State<HomeUiState>) {
    TatiCard {
        TatiSectionTitle("Задачи")
        Spacer(Modifier.height(12.dp))
        // An empty task list shows a placeholder instead of rows. Otherwise each task gets its
        // title and, when datetime is not null, a smaller muted line with that value shown as is,
        // without formatting.
        if (state.value.tasks.isEmpty()) TatiEmptyState("Задач нет")
        else state.value.tasks.forEach { task ->
            Column(Modifier.padding(vertical = 6.dp)) {
                Text(
                    task.title,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                    textDecoration = if (task.completed) TextDecoration.LineThrough else null
                )
                task.datetime?.let {
                    Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/** The widget the server chose: the cycle's phase, day and next date, or else the wishlist. */
@Composable
private fun homeWidgetSection(state: State<HomeUiState>) {
    // The state is read once into s, so every branch below works on the same snapshot.
    val s = state.value
    TatiCard {
        // Only the exact string "cycle" selects the cycle view. Any other value, including null or
        // an unknown type, falls through to the wishlist.
        if (s.widgetType == "cycle") {
            TatiSectionTitle("Цикл")
            Spacer(Modifier.height(12.dp))
            // Phase, day and next date are shown exactly as the state holds them, with no
            // formatting or fallback here.
            WidgetRow("Фаза", s.cyclePhase)
            WidgetRow("День", s.cycleDay)
            WidgetRow("Следующий", s.cycleNext)
        } else {
            TatiSectionTitle("Желания")
            Spacer(Modifier.height(12.dp))
            // An empty wishlist shows a placeholder. Otherwise each entry is one line with its
            // name, struck through once completed.
            if (s.wishlistItems.isEmpty()) TatiEmptyState("Список пуст")
            else s.wishlistItems.forEach { item ->
                Text(
                    item.name,
                    modifier = Modifier.padding(vertical = 4.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    textDecoration = if (item.completed) TextDecoration.LineThrough else null
                )
            }
        }
    }
}

/**
 * Label and value sit side by side, 8 dp apart. The label is muted and the value bold, so the
 * value reads as the data.
 */
@Composable
private fun WidgetRow(label: String, value: String) {
    Row(Modifier.padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Text(value, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Room below the last item, so it is not pressed against the screen edge. */
@Composable
private fun homeScreenTrailingItem() {
    Spacer(Modifier.height(24.dp))
}
