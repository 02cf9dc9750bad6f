/*
 * Turns a content Uri and the post text into a plain-text request body plus an "image" form part.
 * It reads the whole image into memory.
 */
package ru.drarilor.app.data

import android.content.Context
import android.net.Uri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Собирает multipart-части записи на стене: текст и изображение. */
internal object WallPostUpload {
    fun buildParts(
        context: Context,
        text: String,
        uri: Uri,
    ): Pair<RequestBody, MultipartBody.Part> {
        // An unknown MIME type falls back to JPEG.
        val mime = context.contentResolver.getType(uri) ?: "image/jpeg"
        // The extension is chosen by substring, so "image/png" gives "wall.png", and any unmatched
        // type gets "wall.jpg".
        val fileName =
            when {
                mime.contains("png") -> "wall.png"
                mime.contains("webp") -> "wall.webp"
                else -> "wall.jpg"
            }
        // A null stream from the resolver throws IllegalStateException with a user-facing message.
        val bytes =
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IllegalStateException("Не удалось прочитать изображение")
        val textBody = text.toRequestBody("text/plain".toMediaType())
        val imageBody = bytes.toRequestBody(mime.toMediaType())
        val part = MultipartBody.Part.createFormData("image", fileName, imageBody)
        // The text body has no form field name here, unlike the image part.
        return textBody to part
    }
}
