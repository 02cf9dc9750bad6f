package ru.drarilor.app.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import ru.drarilor.app.ui.update.UpdateViewModel
import ru.drarilor.app.update.UpdateState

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
        // Items are shown top to bottom in the order declared here, with 12 dp between each, so a
        // conditional item adds a gap only when it is present.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = {
                item { heroSection(viewModel, state) }
                item { dateHeader(today, dateFmt, dayFmt, timeFmt, state, nowTime) }
                val upd = updateState.value.updateInfo
                if (upd != null && upd.updateAvailable) {
                    // The banner appears only when update info exists and reports an available
                    // update; a null updateInfo hides it.
                    item { updateBanner(updateViewModel, context, updateState) }
                }
                item { heroSectionContent(heroHeight, state, base, fullscreenPhoto) }
                item { homeSectionOne(state) }
                item { homeSectionTwo(state) }
                item { homeSectionThree(state) }

                if (state.value.photos.size > 1) {
                    // With one photo or none, nothing is left after the hero, so the whole row and
                    // its spacing are left out.
                    item { HomeHeroPhotosItem(state, base, heroHeight, fullscreenPhoto) }
                }

                item { homeScreenTrailingItem() }
            })
    }
