/*
 * Hosts the app's Compose UI. On creation it starts the injected log reporter and enables
 * edge-to-edge drawing. It then renders the navigation host inside a theme picked from the stored
 * dark-theme preference.
 */
package ru.drarilor.app

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.drarilor.app.logging.ClientLogReporter
import ru.drarilor.app.ui.TatiNavHost
import ru.drarilor.app.ui.preferences.AppPreferences
import ru.drarilor.app.ui.theme.TatiTheme

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var logReporter: ClientLogReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logReporter.init()
        enableEdgeToEdge()
        setContent {
            // Until the preference flow emits, the value is null, so the first frames follow the
            // system theme. A later emission recomposes with the stored choice.
            val darkThemePref = appPreferences.darkTheme.collectAsState(initial = null).value
            // No saved preference: follow the system theme
            val darkTheme = darkThemePref ?: isSystemInDarkTheme()

            TatiTheme(darkTheme = darkTheme) {
                Surface {
                    TatiNavHost()
                }
            }
        }
    }
}
