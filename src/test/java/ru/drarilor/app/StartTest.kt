package ru.drarilor.app

import android.app.NotificationManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    @Test
    fun firstStartShowsLoginAndCreatesNotificationChannels() {
        val app = ApplicationProvider.getApplicationContext<TatiApplication>()
        launchApp()
        compose.waitForText("Войти")
        compose.onNodeWithText("Вход в аккаунт").assertIsDisplayed()
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(setOf("chat", "calendar", "tasks"), manager.notificationChannels.map { it.id }.toSet())
        assertTrue(manager.getNotificationChannel("chat").importance == NotificationManager.IMPORTANCE_HIGH)
    }
}
