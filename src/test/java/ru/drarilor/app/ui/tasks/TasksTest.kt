package ru.drarilor.app.ui.tasks

import ru.drarilor.app.waitGone
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.waitForText

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class TasksTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    /**
     * Expected subtitles are built from this date, so an ISO day such as 2030-01-15 with time
     * 18:00 reads "2030-01-15T18:00".
     */
    private val today = LocalDate.now()

    private fun openTasks() {
        compose.signIn(launchApp())
        // The Tab role narrows the match to the tab itself, because onNode fails when more than
        // one node reads "Задачи".
        compose.onNode(hasText("Задачи") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        compose.waitForText("Купить продукты")
    }

    /**
     * The icon button is picked by its content description and a sibling holding the task title,
     * so a row's "Готово" or "Удалить" button is not confused with another row's or with the text
     * of the "Готово" filter chip.
     */
    private fun ComposeTestRule.rowButton(description: String, title: String) =
        onNode(hasContentDescription(description) and hasAnySibling(hasText(title)))

    @Test
    fun listShowsTasksWithDateAndPriorityAndFilters() {
        openTasks()
        // A row subtitle is the date-time, a middle dot, then the priority.
        compose.onNodeWithText("${today}T18:00 · Средний").assertExists()
        compose.onNodeWithText("${today.plusDays(2)}T10:00 · Высокий").assertExists()
        compose.onNodeWithText("Все").assertIsSelected()
        compose.onNodeWithText("Готово").performClick()
        // Neither seeded task is completed, so the done filter shows the empty-state text.
        compose.waitForText("Задач пока нет")
        compose.onNodeWithText("Купить продукты").assertDoesNotExist()
        compose.onNodeWithText("Активные").performClick()
        compose.waitForText("Купить продукты")
        compose.onNodeWithText("Записаться к врачу").assertExists()
    }

    @Test
    fun failedLoadShowsBannerAndRetryOrPullLoadsAgain() {
        compose.signIn(launchApp())
        val tasks = "api/mobile/v1/tasks"
        standIn.server.failingPaths += tasks
        compose.onNode(hasText("Задачи") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        compose.waitForText("Повторить")
        standIn.server.failingPaths -= tasks
        compose.onNodeWithText("Повторить").performClick()
        compose.waitForText("Купить продукты")
        compose.onNodeWithText("Повторить").assertDoesNotExist()

        standIn.server.failingPaths += tasks
        // The node with a scroll-to-index action is the task list, and a downward swipe on it
        // triggers pull-to-refresh.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        compose.waitForText("Повторить")
        standIn.server.failingPaths -= tasks
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        compose.waitGone("Повторить")
        compose.onNodeWithText("Купить продукты").assertExists()
    }

    @Test
    fun createTaskWithPriorityAndBlankTitleSendsNothing() {
        openTasks()
        // Средний is preselected as the default priority.
        compose.onNodeWithText("Средний").assertIsSelected()
        compose.onNodeWithText("Название").performTextInput("   ")
        // A title of spaces only must not create a task, and the delete-button count below
        // confirms this.
        compose.onNodeWithText("Создать").performClick()
        compose.onNodeWithText("Название").performTextInput("Позвонить бабушке")
        compose.onNodeWithText("Дата/время").performTextInput("2030-01-15 12:00")
        compose.onNodeWithText("Высокий").performClick()
        compose.onNodeWithText("Создать").performClick()
        compose.waitForText("2030-01-15 12:00 · Высокий")
        compose.onNodeWithText("Позвонить бабушке").assertExists()
        // Three delete buttons means the two seeded tasks plus the new one, with no extra task
        // from the blank attempt.
        assertEquals(3, compose.onAllNodesWithContentDescription("Удалить").fetchSemanticsNodes().size)
    }

    @Test
    fun checkMovesTaskBetweenFiltersAndDeleteRemovesIt() {
        openTasks()
        // Marking the grocery task done should move it from the active filter to the done filter,
        // and the following steps check both lists.
        compose.rowButton("Готово", "Купить продукты").performClick()
        compose.onNodeWithText("Готово").performClick()
        compose.waitGone("Записаться к врачу")
        compose.waitForText("Купить продукты")
        compose.onNodeWithText("Активные").performClick()
        compose.waitGone("Купить продукты")
        compose.onNodeWithText("Записаться к врачу").assertExists()
        compose.onNodeWithText("Готово").performClick()
        // A second tap toggles the task back to active, so the done filter becomes empty again.
        compose.rowButton("Готово", "Купить продукты").performClick()
        compose.waitForText("Задач пока нет")

        compose.onNodeWithText("Все").performClick()
        // Deleting the remaining task must leave the other one in the "Все" list.
        compose.rowButton("Удалить", "Записаться к врачу").performClick()
        compose.waitGone("Записаться к врачу")
        compose.onNodeWithText("Купить продукты").assertExists()
    }
}
