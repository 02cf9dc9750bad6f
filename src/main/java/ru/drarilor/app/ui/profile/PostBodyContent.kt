/*
 * Lays out one wall post inside a column: author name, then optional text, image and creation
 * time. Each optional part is emitted only when its field is present.
 */
package ru.drarilor.app.ui.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.drarilor.app.data.api.dto.WallPostDto

@Composable
fun ColumnScope.PostBodyContent(post: WallPostDto, baseUrl: String) {
    // A null author still produces a label, with empty text, rather than being skipped.
    Text(
        post.authorUsername ?: "",
        style = MaterialTheme.typography.labelMedium,
        color = MaterialTheme.colorScheme.primary
    )
    // Null, empty or whitespace-only text emits nothing, so no gap is added.
    if (!post.text.isNullOrBlank()) {
        Text(
            post.text,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
    // Values starting with "http" (which includes https) are used as they are, and any other value
    // is appended to baseUrl with no separator added, e.g. baseUrl "B" and "/img/1.png" give
    // "B/img/1.png".
    post.imageUrl?.let { url ->
        AsyncImage(
            model = if (url.startsWith("http")) url else "$baseUrl$url",
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 240.dp)
                .padding(top = 8.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.FillWidth
        )
    }
    // createdAt is shown exactly as received, with no date formatting.
    post.createdAt?.let { created ->
        Text(
            created,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}
