/*
 * Tests the notes and wishlist screens reached from the Ещё tab. openSection signs in, opens Ещё,
 * taps a section title and waits for a text from that section. Form fields are found by their
 * label through field, new rows are awaited with waitRow, and row buttons are found as clickable
 * descendants of the node with the row's text. Several checks prove nothing was sent by making a
 * later server round trip and then seeing the screen unchanged.
 */
package ru.drarilor.app.ui.notes

import ru.drarilor.app.count
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.waitForText
import ru.drarilor.app.waitGone
import ru.drarilor.app.waitRow

/** Notes and wishlist, driven through the app against the server stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class NotesWishlistTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    private fun openSection(title: String, marker: String) {
        val scenario = launchApp()
        compose.signIn(scenario)
        compose.onNodeWithText("Ещё").performClick()
        compose.waitForText(title)
        compose.onNodeWithText(title).performClick()
        compose.waitForText(marker)
    }

    /**
     * hasText also matches a field's label, which is how each field is found by its caption.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /** The clickable inside the list row (pill) that shows [rowText], e.g. its delete button. */
    private fun buttonIn(rowText: String): SemanticsNodeInteraction =
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText(rowText)))

    /**
     * Сохранить sends the note; waitRow blocks until the row is listed, so the next step sees it
     * saved.
     */
    private fun addNote(title: String, text: String) {
        field("Заголовок").performTextInput(title)
        field("Текст").performTextInput(text)
        compose.onNodeWithText("Сохранить").performClick()
        compose.waitRow(title)
    }

    /**
     * Создать папку sends the name, and waitRow waits for the folder to be listed.
     */
    private fun createFolder(name: String) {
        field("Новая папка").performTextInput(name)
        compose.onNodeWithText("Создать папку").performClick()
        compose.waitRow(name)
    }

    // ── notes ──

    @Test
    fun foldersFilterTheNotes() {
        openSection("Заметки", "папки и записи")
        createFolder("Работа")
        // The folder row and the form's folder picker both show the new folder.
        assertEquals(2, compose.count("Работа"))
        // The second "Работа" chip is the form's picker: the note goes into that folder.
        compose.onAllNodesWithText("Работа")[1].performClick()
        // The note goes into Работа and shows Папка: Работа. Покупки is hidden by the Работа
        // filter below, so the folder choice does not carry over to the next note.
        addNote("Отчёт", "квартальный")
        compose.waitForText("Папка: Работа")
        addNote("Покупки", "хлеб")

        // Index 0 is the folder row's chip, which filters the list; Все brings every note back.
        compose.onAllNodesWithText("Работа")[0].performClick()
        compose.waitGone("Покупки")
        compose.onNodeWithText("Отчёт").assertExists()
        compose.onNodeWithText("Все").performClick()
        compose.waitForText("Покупки")
        compose.onNodeWithText("Отчёт").assertExists()
    }

    @Test
    fun newNoteIsSavedAndClearsTheForm() {
        openSection("Заметки", "папки и записи")
        addNote("Покупки", "молоко, хлеб")
        compose.onNodeWithText("молоко, хлеб").assertExists()
        // Only the list row is left: the form's fields were cleared.
        compose.onNode(hasSetTextAction() and hasText("Покупки")).assertDoesNotExist()
        compose.onNode(hasSetTextAction() and hasText("молоко, хлеб")).assertDoesNotExist()
    }

    @Test
    fun blankFolderNameAndBlankTitleSendNothing() {
        openSection("Заметки", "папки и записи")
        // A whitespace folder name and a whitespace title are both refused.
        field("Новая папка").performTextInput("   ")
        compose.onNodeWithText("Создать папку").performClick()
        field("Заголовок").performTextInput("  ")
        field("Текст").performTextInput("без заголовка")
        compose.onNodeWithText("Сохранить").performClick()
        // A later folder goes through; the blank one and the untitled note never did.
        createFolder("Дом")
        compose.waitForIdle()
        // "Все", "Дом" in the folder row and "Без папки", "Дом" in the form: one folder only.
        assertEquals(4, compose.onAllNodes(isSelectable()).fetchSemanticsNodes().size)
        // The text is still in the form (a sent note would clear it) and in no list row.
        assertEquals(1, compose.count("без заголовка"))
        compose.onNode(hasSetTextAction() and hasText("без заголовка")).assertExists()
    }

    @Test
    fun editCancelAndDeleteANote() {
        openSection("Заметки", "папки и записи")
        addNote("Покупки", "молоко")

        // A row tap opens the note as Редактирование; Обновить saves it and turns the form back
        // into Новая заметка.
        compose.onNodeWithText("Покупки").performClick()
        compose.waitForText("Редактирование")
        field("Заголовок").performTextReplacement("Покупки на неделю")
        compose.onNodeWithText("Обновить").performClick()
        compose.waitGone("Покупки")
        compose.waitRow("Покупки на неделю")
        compose.onNodeWithText("Новая заметка").assertExists()

        compose.onNodeWithText("Покупки на неделю").performClick()
        compose.waitForText("Редактирование")
        // Отмена drops the edit: the form is new again, and no field holds the note's text.
        compose.onNodeWithText("Отмена").performClick()
        compose.waitForText("Новая заметка")
        compose.onNode(hasSetTextAction() and hasText("молоко")).assertDoesNotExist()

        compose.onNodeWithText("Покупки на неделю").performClick()
        compose.waitForText("Редактирование")
        // buttonIn needs a single clickable under the row's text, its delete button; deleting the
        // edited note also closes the edit.
        buttonIn("Покупки на неделю").performClick()
        compose.waitGone("Покупки на неделю")
        compose.waitForText("Новая заметка")
        compose.onNode(hasSetTextAction() and hasText("молоко")).assertDoesNotExist()
    }

    @Test
    fun deletingAnotherNoteKeepsTheEditedOne() {
        openSection("Заметки", "папки и записи")
        addNote("Первая", "раз")
        addNote("Вторая", "два")
        compose.onNodeWithText("Первая").performClick()
        compose.waitForText("Редактирование")
        // The deleted row is not the edited one, so the form stays in Редактирование with Первая
        // in its title field.
        buttonIn("Вторая").performClick()
        compose.waitGone("Вторая")
        compose.onNodeWithText("Редактирование").assertExists()
        compose.onNode(hasSetTextAction() and hasText("Первая")).assertExists()
    }

    // ── wishlist ──

    @Test
    fun ownWishlistAddEditToggleAndDelete() {
        openSection("Желания", "мой список")
        compose.waitForText("Книга")
        // Prices show with the ₸ suffix.
        compose.onNodeWithText("900 ₸").assertExists()

        field("название").performTextInput("Лампа")
        field("цена").performTextInput("1200")
        field("ссылка").performTextInput("https://example.com/lamp")
        compose.onNodeWithText("добавить").performClick()
        compose.waitForText("1200 ₸")
        compose.onNodeWithText("Лампа").assertExists()
        compose.onNodeWithText("🔗 ссылка").assertExists()
        // After adding, no field holds Лампа: the add form was cleared.
        compose.onNode(hasSetTextAction() and hasText("Лампа")).assertDoesNotExist()

        // Edit the first item (Книга): name and cost.
        compose.onAllNodesWithText("✏️")[0].performClick()
        compose.waitForText("сохранить")
        field("название").performTextReplacement("Книга стихов")
        field("цена").performTextReplacement("1000")
        field("ссылка").performTextReplacement("https://example.com/book")
        compose.onNodeWithText("сохранить").performClick()
        compose.waitRow("Книга стихов")
        compose.waitForText("1000 ₸")
        // Two link markers: the new lamp and the book after its edit.
        assertEquals(2, compose.count("🔗 ссылка"))
        // After saving, the form is back in add mode.
        compose.onNodeWithText("добавить").assertExists()

        // Done and undone: the checkbox follows the server's answer.
        compose.onAllNodes(isToggleable())[0].performClick()
        // assertIsOn throws until the new state arrives; runCatching turns that into the boolean
        // waitUntil polls.
        compose.waitUntil(10_000) { runCatching { compose.onAllNodes(isToggleable())[0].assertIsOn() }.isSuccess }
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitUntil(10_000) { runCatching { compose.onAllNodes(isToggleable())[0].assertIsOff() }.isSuccess }

        // Delete the second item (Плед).
        compose.onAllNodesWithText("🗑️")[1].performClick()
        compose.waitGone("Плед")
        compose.onNodeWithText("Книга стихов").assertExists()
    }

    @Test
    fun wishlistBlankFieldsAndCancel() {
        openSection("Желания", "мой список")
        compose.waitForText("Книга")
        field("цена").performTextInput("100")
        // Without a name nothing is sent.
        compose.onNodeWithText("добавить").performClick()
        // A server round trip after it: marking Книга done and seeing it come back.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitUntil(10_000) { runCatching { compose.onAllNodes(isToggleable())[0].assertIsOn() }.isSuccess }
        // Still two items, and the cost is still in the add form: the nameless item was not sent.
        assertEquals(2, compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size)
        compose.onNode(hasSetTextAction() and hasText("100")).assertExists()

        // A blank cost and link go as none: editing the item shows them empty.
        field("название").performTextInput("Носки")
        field("цена").performTextReplacement("  ")
        field("ссылка").performTextInput("  ")
        compose.onNodeWithText("добавить").performClick()
        compose.waitRow("Носки")
        // Index 2 is the third item, the new Носки.
        compose.onAllNodesWithText("✏️")[2].performClick()
        compose.waitForText("сохранить")
        compose.onNode(hasSetTextAction() and hasText("Носки")).assertExists()
        // No field holds the two spaces, so the blanks were not kept as text.
        compose.onNode(hasSetTextAction() and hasText("  ")).assertDoesNotExist()

        // Cancel leaves the edit form and changes nothing.
        field("название").performTextReplacement("Другое")
        // отмена leaves the edit form, and the typed name Другое is not saved.
        compose.onNodeWithText("отмена").performClick()
        compose.waitForText("добавить")
        compose.onNodeWithText("Носки").assertExists()
        compose.onNodeWithText("Другое").assertDoesNotExist()
    }

    @Test
    fun deletingTheEditedWishClosesTheEditForm() {
        openSection("Желания", "мой список")
        compose.waitForText("Книга")
        compose.onAllNodesWithText("✏️")[0].performClick()
        compose.waitForText("сохранить")
        // Deleting the item that is being edited also closes its edit form, back to добавить.
        compose.onAllNodesWithText("🗑️")[0].performClick()
        compose.waitGone("Книга")
        compose.onNodeWithText("сохранить").assertDoesNotExist()
        compose.onNodeWithText("добавить").assertExists()
    }

    @Test
    fun wishLinkOpensInTheBrowser() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        openSection("Желания", "мой список")
        compose.waitForText("Книга")
        field("название").performTextInput("Лампа")
        field("ссылка").performTextInput("https://example.com/lamp")
        compose.onNodeWithText("добавить").performClick()
        compose.waitForText("🔗 ссылка")

        compose.onNodeWithText("🔗 ссылка").performClick()
        // nextStartedActivity gives the intent the tap started: a VIEW of the stored link.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/lamp", intent.dataString)

        // With no app to open it, the user gets a message instead of a crash.
        shadowOf(app).checkActivities(true)
        compose.onNodeWithText("🔗 ссылка").performClick()
        compose.waitForIdle()
        // The toast is read through ShadowToast after the screen goes idle.
        assertEquals("Не удалось открыть ссылку", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun otherUsersWishlistOnlyTogglesFulfilled() {
        openSection("Желания", "мой список")
        compose.waitForText("boris")
        // Tapping the other user's name switches to their list.
        compose.onNodeWithText("boris").performClick()
        compose.waitForText("список boris")
        compose.waitForText("Наушники")
        compose.onNodeWithText("5000 ₸").assertExists()
        // Adding, editing, deleting and the done box are off on someone else's list.
        compose.onNodeWithText("добавить").assertDoesNotExist()
        compose.onNodeWithText("✏️").assertDoesNotExist()
        compose.onNodeWithText("🗑️").assertDoesNotExist()
        compose.onNode(isToggleable()).assertDoesNotExist()

        // Отметить is the one action on another's list; it turns into ✓, and tapping ✓ turns it
        // back.
        compose.onNodeWithText("Отметить").performClick()
        compose.waitForText("✓")
        compose.onNodeWithText("✓").performClick()
        compose.waitForText("Отметить")

        // Мои returns to the own list with its add form.
        compose.onNodeWithText("Мои").performClick()
        compose.waitForText("мой список")
        compose.waitForText("Книга")
        compose.waitGone("Наушники")
        compose.onNodeWithText("добавить").assertExists()
    }
}
