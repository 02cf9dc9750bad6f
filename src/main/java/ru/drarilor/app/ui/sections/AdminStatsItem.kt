/*
 * Renders an admin stats card as a lazy-list item: user count, database status and server time
 * from a Compose State once it is loaded, then a button that calls the supplied web-admin
 * callback.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.drarilor.app.data.api.dto.AdminStatsResponse
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiListPill
import ru.drarilor.app.ui.components.TatiPrimaryButton

internal class AdminStatsItem(
    private val onOpenWeb: () -> Unit,
    private val statsState: State<AdminStatsResponse?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        TatiCard {
            // Reading the State during composition subscribes this card, so it recomposes when the
            // stats arrive or change.
            val s = statsState.value
            // While the stats are null, only the button is shown.
            if (s != null) {
                TatiListPill {
                    Text("Пользователей: ${s.usersTotal}", Modifier.weight(1f))
                }
                // Each pill after the first gets top padding to space it from the one above.
                TatiListPill(Modifier.padding(top = 8.dp)) {
                    // A false dbOk shows a dash rather than an error text.
                    Text("БД: ${if (s.dbOk) "OK" else "—"}", Modifier.weight(1f))
                }
                TatiListPill(Modifier.padding(top = 8.dp)) {
                    Text("Время: ${s.serverTime}", Modifier.weight(1f))
                }
            }
            TatiPrimaryButton(
                text = "Полная админка (веб)",
                onClick = onOpenWeb,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
            )
        }
    }
}
