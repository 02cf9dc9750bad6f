package ru.drarilor.app.ui.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The app's one Preferences DataStore, file "app_prefs". */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_prefs")

/**
 * App settings: theme choice and the last update-check time, kept in a Preferences DataStore.
 */
@Singleton
class AppPreferences @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Renaming either key string orphans saved values: darkTheme reads null and the check time 0
     * again.
     */
    private val darkThemeKey = booleanPreferencesKey("dark_theme")
    private val lastUpdateCheckKey = longPreferencesKey("last_update_check")

    /** Light/dark preference. Null when it has not been set. */
    val darkTheme: Flow<Boolean?> = context.dataStore.data.map { it[darkThemeKey] }

    /** Timestamp (ms) of the last update check; 0 means never checked. */
    suspend fun lastUpdateCheckMs(): Long =
        context.dataStore.data.map { it[lastUpdateCheckKey] ?: 0L }.first()

    suspend fun setDarkTheme(enabled: Boolean) {
        // edit returns only after the change is written.
        context.dataStore.edit { it[darkThemeKey] = enabled }
    }

    suspend fun setLastUpdateCheckMs(ms: Long) {
        // Passing 0 reads back as never checked, the same as no stored value.
        context.dataStore.edit { it[lastUpdateCheckKey] = ms }
    }
}
