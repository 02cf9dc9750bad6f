/*
 * Builds the home screen in Compose. HomeScreen collects the home and update view-model states,
 * starts a minute clock and a one-time update check, and hands all of it to HomeScreenBoxContent
 * inside a pull-to-refresh box. The helpers below take the same State holders and read current
 * values when they compose. A shared nullable photo-URL state links the content to a full-screen
 * viewer dialog: a non-null URL shows the dialog, and dismissing it sets the URL back to null. The
 * greeting picks its wording from the current hour and the user's name.
 */
package ru.drarilor.app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import ru.drarilor.app.ui.update.UpdateViewModel
import ru.drarilor.app.ui.util.AdaptiveContentWidth
import ru.drarilor.app.ui.util.homeHeroPhotoHeight
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    viewModel: HomeViewModel = hiltViewModel(),
    updateViewModel: UpdateViewModel = hiltViewModel()
) {
    // The State holder itself goes to the content, which reads fresh values from it; the delegated
    // uiState below is used here only for the refresh indicator.
    val uiStateHolder = viewModel.state.collectAsState()
    val uiState by uiStateHolder
    val updateState = updateViewModel.state.collectAsState()
    val context = LocalContext.current
    // The root never ends with '/', whatever the configured URL holds.
    val siteRoot = ru.drarilor.app.AppConfig.baseUrl.trimEnd('/')
    val today = LocalDate.now()
    val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale("ru"))
    val weekdayFormatter = DateTimeFormatter.ofPattern("EEEE", Locale("ru"))
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale("ru"))
    // Both forms are needed: the MutableState holder is handed to the content, and the delegate
    // lets the dialog code read and clear the URL.
    val fullScreenPhoto = remember { mutableStateOf<String?>(null) }
    var fullScreenPhotoUrl by fullScreenPhoto
    val heroPhotoHeight = homeHeroPhotoHeight()

    // Раз в минуту обновляем текущее время.
    val nowTime = remember { mutableStateOf(LocalTime.now()) }
    // Runs once while HomeScreen stays in composition and is cancelled when it leaves. The delay
    // comes before each update, so ticks are 60 s apart from when the screen appears, not at
    // minute boundaries. For example, if the screen opens at 10:00:40, the text changes to 10:01
    // at 10:01:40.
    LaunchedEffect(Unit) {
        while (true) {
            delay(60_000L)
            nowTime.value = LocalTime.now()
        }
    }

    // Проверка обновления при первом открытии главного экрана.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the check runs again each time the screen re-enters composition, not
        // on every recomposition.
        updateViewModel.checkForUpdate()
    }

    // The indicator shows while loading is true; a pull calls load with no arguments.
    PullToRefreshBox(
        isRefreshing = uiState.loading,
        onRefresh = viewModel::load,
        modifier = Modifier.fillMaxSize()
    ) {
        // На планшете/десктопе колонка не растягивается на всю ширину —
        // иначе карточки и текст оказываются бесконечно широкими.
        AdaptiveContentWidth {
            // nowTime and fullscreenPhoto are passed as holders rather than values, so writes to
            // them reach whichever composable reads them.
            HomeScreenBoxContent(
                state = uiStateHolder,
                viewModel = viewModel,
                today = today,
                dateFmt = dateFormatter,
                dayFmt = weekdayFormatter,
                timeFmt = timeFormatter,
                updateState = updateState,
                updateViewModel = updateViewModel,
                context = context,
                base = siteRoot,
                heroHeight = heroPhotoHeight.value,
                nowTime = nowTime,
                fullscreenPhoto = fullScreenPhoto
            )
        }
    }
    // The dialog exists only while a URL is set. Both a dismiss request and a tap anywhere set the
    // URL to null, which removes the dialog on the next recomposition.
    fullScreenPhotoUrl?.let { photoUrl ->
        Dialog(
            onDismissRequest = { fullScreenPhotoUrl = null },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Фото на весь экран; нажатие в любом месте закрывает просмотр.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.92f))
                    .clickable { fullScreenPhotoUrl = null },
                contentAlignment = Alignment.Center
            ) {
                // Fit scales the whole photo into the padded width and keeps its aspect ratio, so
                // nothing is cropped.
                AsyncImage(
                    model = photoUrl,
                    contentDescription = "\u0424\u043e\u0442\u043e",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Greeting line above the date card, with the user's name.
 */
@Composable
internal fun greetingSection(viewModel: HomeViewModel, state: State<HomeUiState>) {
    // The hour is read when this text composes, so the greeting wording changes only on a later
    // recomposition.
    Text(
        text = greetingForNow(state.value.username),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Today's card: date, weekday and the time that HomeScreen updates once a minute.
 */
@Composable
internal fun dateHeader(
    today: LocalDate,
    dateFormatter: DateTimeFormatter,
    weekdayFormatter: DateTimeFormatter,
    timeFormatter: DateTimeFormatter,
    state: State<HomeUiState>,
    nowTime: MutableState<LocalTime>
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "\u0421\u0435\u0433\u043e\u0434\u043d\u044f",
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = today.format(dateFormatter),
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = today.format(weekdayFormatter),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Reading nowTime.value here subscribes this card to the minute tick, so each update
            // recomposes the card.
            Text(
                text = nowTime.value.format(timeFormatter),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Reads the clock on its own instead of using the minute-updated `nowTime`. Hour ranges: 0–5 night,
 * 6–11 morning, 12–17 day, 18–23 evening; 17:59 gives the day greeting and 18:00 the evening one.
 */
private fun greetingForNow(username: String): String {
    // Известные имена приводятся к отображаемой форме; без имени — обращение «друг».
    val hour = LocalTime.now().hour
    // Branches are checked in order, so each bound is exclusive. For example, hour 5 falls into
    // the first branch and hour 6 into the second.
    val base = when {
        hour < 6  -> "Доброй ночи"
        hour < 12 -> "Доброе утро"
        hour < 18 -> "Добрый день"
        else      -> "Добрый вечер"
    }
    // Lowercasing with Locale.ROOT makes the match ignore letter case the same way on every device
    // locale, so any casing of the two listed spellings maps to one display form. Other names pass
    // through unchanged, and a blank name (empty or only spaces) becomes the fallback word.
    val nameForGreeting = when (username.lowercase(Locale.ROOT)) {
        "mira", "мира" -> "Мира"
        "oleg", "олег" -> "Олег"
        else -> username.ifBlank { "друг" }
    }
    return "$base, $nameForGreeting!"
}
