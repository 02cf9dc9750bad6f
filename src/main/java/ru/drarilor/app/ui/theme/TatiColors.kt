package ru.drarilor.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * Акцентные цвета приложения. Постоянные цвета читаются на светлом и тёмном фоне; [fgMuted],
 * [blue] и [blueSoft] (текст и его подложка) зависят от текущей схемы [TatiTheme].
 */
object TatiColors {
    /** Активный синий: заливка выбранного, на нём пишут белым. */
    val blueActive = Color(0xFF2563EB)
    val red = Color(0xFFE5484D)
    val yellow = Color(0xFFF5B70A)
    val green = Color(0xFF22A45D)

    /** Итог в пределах лимита. */
    val Ok = green

    /** Превышение лимита. */
    val Bad = red

    /** Приглушённый текст. */
    val fgMuted: Color
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.onSurfaceVariant

    /** Синий текст, в том числе поверх [blueSoft]. */
    val blue: Color
        @Composable @ReadOnlyComposable get() = if (isDark()) Color(0xFFA9C7FF) else Color(0xFF1D4ED8)

    /** Мягкая синяя подложка. */
    val blueSoft: Color
        @Composable @ReadOnlyComposable get() = if (isDark()) Color(0xFF1E3258) else Color(0xFFDCE8FF)

    @Composable
    @ReadOnlyComposable
    private fun isDark(): Boolean = MaterialTheme.colorScheme.surface.luminance() < 0.5f
}
