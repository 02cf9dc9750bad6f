/*
 * Draws a fixed version text in small, muted type with 8dp of top padding; as a LazyItemScope
 * extension, it can only be called inside a lazy list item.
 */
package ru.drarilor.app.ui.more

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.VersionLabel() {
    Text(
        "Версия 1.4.6-dev (22)",
        modifier = Modifier.padding(top = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
