package ru.drarilor.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): runs the app under Robolectric against the server stand-in,
 * signs in when -Dtati.user and -Dtati.password are given, prints the texts of the screen and
 * writes a picture of it to target/start-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class TatiLauncher {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    @Test
    fun start() {
        val scenario = launchApp()
        val user = System.getProperty("tati.user")
        if (user != null) {
            compose.signIn(scenario, user, System.getProperty("tati.password").orEmpty())
            Thread.sleep(1500)
        } else {
            compose.waitForText("Войти")
        }
        compose.waitForIdle()
        println("---- screen ----")
        printTexts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            printHints(root)
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("---- picture: ${file.absolutePath} ----")
        }
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("[${it.text}]") }
        node.children.forEach(::printTexts)
    }

    private fun printHints(view: View) {
        if (view is EditText) println("[${view.text.ifEmpty { view.hint }}]")
        if (view is ViewGroup) (0 until view.childCount).forEach { printHints(view.getChildAt(it)) }
    }
}
