/*
 * Application entry point. After super.onCreate it registers three notification channels: chat at
 * high importance, and calendar and tasks at default importance.
 */
package ru.drarilor.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class TatiApplication : Hilt_TatiApplication() {
    override fun onCreate() {
        super.onCreate()
        createNotificationChannels()
    }

    private fun createNotificationChannels() {
        // If the system service is unavailable, it returns without creating any channels.
        val manager = getSystemService(NotificationManager::class.java) ?: return
        val channels = listOf(
            Triple("chat", "Чат", NotificationManager.IMPORTANCE_HIGH),
            Triple("calendar", "Календарь", NotificationManager.IMPORTANCE_DEFAULT),
            Triple("tasks", "Задачи", NotificationManager.IMPORTANCE_DEFAULT),
        )
        // Creating a channel whose id already exists does not reset settings the user has changed,
        // so running this on every start is harmless.
        for ((id, name, importance) in channels) {
            manager.createNotificationChannel(NotificationChannel(id, name, importance))
        }
    }
}
