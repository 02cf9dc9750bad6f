/*
 * Defines the app's light and dark Material3 colour schemes and a theme wrapper that picks one by
 * the darkTheme flag its caller passes. Both schemes set the same roles, and roles not listed keep
 * Material3's defaults for light or dark. TatiColors judges dark or light by the surface luminance
 * of the scheme in use, so the two surface values here must stay on opposite sides of 0.5.
 */
package ru.drarilor.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * primary is the same colour as TatiColors.blueActive, so selected fills match the theme's primary
 * in light mode.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF2563EB),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFDBE6FE),
    onPrimaryContainer = Color(0xFF0B2A6B),
    secondary = Color(0xFF4F5B76),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFE1E6F2),
    onSecondaryContainer = Color(0xFF1B2437),
    background = Color(0xFFF6F7FB),
    onBackground = Color(0xFF14171F),
    surface = Color(0xFFF6F7FB),
    onSurface = Color(0xFF14171F),
    surfaceVariant = Color(0xFFE4E7EF),
    onSurfaceVariant = Color(0xFF555C6B),
    surfaceContainer = Color.White,
    surfaceContainerHigh = Color(0xFFEEF0F6),
    outline = Color(0xFF8A90A0),
    error = Color(0xFFC62828),
    onError = Color.White,
    errorContainer = Color(0xFFFDE2E1),
    onErrorContainer = Color(0xFF5F1212),
)

/**
 * Here the on roles are light and the containers dark; background and surface are equal, as in the
 * light scheme.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFF8AB4FF),
    onPrimary = Color(0xFF0A2559),
    primaryContainer = Color(0xFF1E3A7A),
    onPrimaryContainer = Color(0xFFDBE6FE),
    secondary = Color(0xFFB9C3DC),
    onSecondary = Color(0xFF232C40),
    secondaryContainer = Color(0xFF39425A),
    onSecondaryContainer = Color(0xFFDCE2F2),
    background = Color(0xFF0F1115),
    onBackground = Color(0xFFE6E8EE),
    surface = Color(0xFF0F1115),
    onSurface = Color(0xFFE6E8EE),
    surfaceVariant = Color(0xFF2A2E37),
    onSurfaceVariant = Color(0xFFB3B9C6),
    surfaceContainer = Color(0xFF1A1D24),
    surfaceContainerHigh = Color(0xFF242831),
    outline = Color(0xFF70778A),
    error = Color(0xFFFF8A80),
    onError = Color(0xFF5F1212),
    errorContainer = Color(0xFF5C1A1A),
    onErrorContainer = Color(0xFFFDE2E1),
)

/**
 * Тема приложения: светлая или тёмная схема Material3 по [darkTheme].
 */
@Composable
fun TatiTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit,
) {
    // The scheme is chosen on each composition, so changing darkTheme recolours all content below
    // with no other state involved.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content,
    )
}
