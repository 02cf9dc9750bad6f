/*
 * Drives the calendar screen end to end under Robolectric, with the server from StandInRule behind
 * the app. Each test signs in with launchApp and signIn, switches to the Календарь tab and then
 * works only through Compose semantics. Dates come from LocalDate.now, and the events the tests
 * expect sit one and five days after today, so every expectation moves with the day the tests run.
 * Helpers find month arrows, day cells and row buttons by tree shape rather than by tags. isMarked
 * reads a cell's text style to tell event days from free ones.
 */
package ru.drarilor.app.ui.calendar

import ru.drarilor.app.waitGone
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.waitForText

/**
 * The 2000 dp tall window leaves room for the grid, the list and the form; no test in this class
 * scrolls.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class CalendarTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    /**
     * The chain starts standIn first and stops it last, so the server is up before the Compose
     * rule and outlives it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    private val today = LocalDate.now()
    /**
     * These are the days the app's data is expected to hold Йога (tomorrow) and День рождения мамы
     * (in five days).
     */
    private val yoga = today.plusDays(1)
    private val birthday = today.plusDays(5)
    /**
     * Russian month names in calendar order, indexed by monthValue - 1, matching the screen's
     * header.
     */
    private val months = listOf(
        "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
        "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь",
    )

    /**
     * Builds the header text: month 3 of year Y gives months[2] and the year, "Март Y".
     */
    private fun label(m: YearMonth) = "${months[m.monthValue - 1]} ${m.year}"

    /**
     * Matching the Tab role as well as the text keeps the click on the tab alone, and waiting for
     * Йога shows the events have loaded.
     */
    private fun openCalendar() {
        compose.signIn(launchApp())
        compose.onNode(hasText("Календарь") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        compose.waitForText("Йога")
    }

    /** Clicks the arrow beside the month label [from] (0 previous, 1 next) and waits for [to]. */
    private fun ComposeTestRule.stepMonth(from: YearMonth, to: YearMonth) {
        // The header's clickable siblings are taken in layout order: 0 steps back, 1 steps
        // forward; equal months also pick 0.
        val arrow = if (to.isAfter(from)) 1 else 0
        // From the header text it goes to the parent and keeps that parent's clickable children,
        // so the arrows are found without tags; waitForText then blocks until the new header is
        // composed.
        onNodeWithText(label(from)).onParent().onChildren().filter(hasClickAction())[arrow].performClick()
        waitForText(label(to))
    }

    /**
     * A day cell is a clickable node whose text is the number and whose parent is not clickable.
     * onNode wants exactly one match, so a number shown twice fails the lookup.
     */
    private fun ComposeTestRule.dayCell(day: Int) = onNode(hasText("$day") and hasClickAction() and hasParent(!hasClickAction()))

    /**
     * GetTextLayoutResult fills the list with the cell's text layout; single() requires exactly
     * one, and a Bold font weight means the day has an event.
     */
    private fun ComposeTestRule.isMarked(day: Int): Boolean {
        val layouts = mutableListOf<TextLayoutResult>()
        dayCell(day).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.single().layoutInput.style.fontWeight == FontWeight.Bold
    }

    private fun ComposeTestRule.rowButton(description: String, title: String) =
        onNode(hasContentDescription(description) and hasParent(hasText(title)))

    @Test
    fun monthNavigationGridMarksAndDaySelectionAndListMode() {
        openCalendar()
        // Steps forward and back, then into the previous month, so both arrows are used in each
        // direction.
        val now = YearMonth.now()
        compose.waitForText(label(now))
        compose.stepMonth(now, now.plusMonths(1))
        compose.stepMonth(now.plusMonths(1), now)
        compose.stepMonth(now, now.minusMonths(1))
        // No event falls in the previous month, so no day is marked there.
        assertFalse(compose.isMarked(yoga.dayOfMonth))
        compose.stepMonth(now.minusMonths(1), now)
        val yogaMonth = YearMonth.from(yoga)
        // Yoga is tomorrow, so it lies in the next month only when today is the month's last day;
        // only then is the grid moved first.
        if (yogaMonth != now) compose.stepMonth(now, yogaMonth)
        assertTrue(compose.isMarked(yoga.dayOfMonth))
        // Takes the first of days 1..28 that is neither event day; every month has a 28th, so
        // atDay cannot throw. If yoga is day 1 and the birthday day 5, freeDay is 2.
        val freeDay = (1..28).first { yogaMonth.atDay(it) != yoga && yogaMonth.atDay(it) != birthday }
        assertFalse(compose.isMarked(freeDay))

        // Selecting a day narrows the list to that day's events: the birthday five days later
        // goes, Йога stays.
        compose.dayCell(yoga.dayOfMonth).performClick()
        compose.waitGone("День рождения мамы")
        compose.onNodeWithText("Йога").assertExists()
        // The same day number in another month lists none of this month's events.
        compose.stepMonth(yogaMonth, yogaMonth.plusMonths(1))
        compose.waitGone("Йога")

        // Список switches to list mode: its button then reads Сетка, the Пн weekday header is
        // gone, and both events show again.
        compose.onNodeWithText("Список").performClick()
        compose.waitForText("Сетка")
        compose.onNodeWithText("Пн").assertDoesNotExist()
        compose.onNodeWithText("Йога").assertExists()
        compose.onNodeWithText("День рождения мамы").assertExists()
    }

    @Test
    fun newEventFormCreatesEventBlankTitleSendsNothingCancelCloses() {
        openCalendar()
        // The new form opens with today's date in ISO form and the one-time repeat Раз selected.
        compose.onNodeWithContentDescription("Новое событие").performClick()
        compose.waitForText("Сохранить")
        compose.onNodeWithText("Дата (ГГГГ-ММ-ДД)").assertTextContains(today.toString())
        compose.onNodeWithText("Раз").assertIsSelected()
        // Saving with an empty title creates nothing: the final count of three Редактировать
        // buttons is the two existing events plus the one saved below.
        compose.onNodeWithText("Сохранить").performClick()
        compose.onNodeWithText("Название").performTextInput("Стоматолог")
        // Будни picks the weekday repeat and deselects Раз; the list shows it as the raw value
        // weekdays.
        compose.onNodeWithText("Будни").performClick()
        compose.onNodeWithText("Раз").assertIsNotSelected()
        compose.onNodeWithText("Сохранить").performClick()
        compose.waitForText("Стоматолог")
        compose.waitGone("Сохранить")
        compose.waitForText("Повтор: weekdays")
        compose.onNodeWithText(today.toString()).assertExists()
        assertEquals(3, compose.onAllNodesWithContentDescription("Редактировать").fetchSemanticsNodes().size)

        // Отмена closes a fresh form without saving.
        compose.onNodeWithContentDescription("Новое событие").performClick()
        compose.waitForText("Отмена")
        compose.onNodeWithText("Отмена").performClick()
        compose.waitGone("Сохранить")
    }

    @Test
    fun editFormPatchesEventAndDeleteRemovesItAndClosesForm() {
        openCalendar()
        // The pencil of the Йога row opens the form as Редактирование, filled with that event's
        // title and date.
        compose.rowButton("Редактировать", "Йога").performClick()
        compose.waitForText("Редактирование")
        compose.onNodeWithText("Название").assertTextContains("Йога")
        compose.onNodeWithText("Дата (ГГГГ-ММ-ДД)").assertTextContains(yoga.toString())
        compose.onNodeWithText("Название").performTextClearance()
        compose.onNodeWithText("Название").performTextInput("Пилатес")
        compose.onNodeWithText("Дата (ГГГГ-ММ-ДД)").performTextClearance()
        compose.onNodeWithText("Дата (ГГГГ-ММ-ДД)").performTextInput("2030-02-03")
        // День sets the daily repeat; the saved row shows the new date with the event's 19:00 time
        // kept.
        compose.onNodeWithText("День").performClick()
        compose.onNodeWithText("Сохранить").performClick()
        compose.waitForText("Пилатес")
        compose.waitGone("Редактирование")
        compose.waitForText("2030-02-03 19:00")
        compose.onNodeWithText("Йога").assertDoesNotExist()
        compose.onNodeWithText("Повтор: daily").assertExists()

        compose.rowButton("Редактировать", "Пилатес").performClick()
        compose.waitForText("Редактирование")
        // Удалить is matched next to Пилатес while the form is open; afterwards both the row and
        // the form are gone, and the other event stays.
        compose.rowButton("Удалить", "Пилатес").performClick()
        compose.waitGone("Пилатес")
        compose.waitGone("Редактирование")
        compose.onNodeWithText("День рождения мамы").assertExists()
    }
}
