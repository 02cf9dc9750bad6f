/*
 * Returns a callback that opens the given url in a browser.
 */
package ru.drarilor.app.ui.wishlist

import android.content.Context

import ru.drarilor.app.ui.util.openInBrowser

internal fun OpenUrlAction(context: Context, url: String): () -> Unit = { openInBrowser(context, url) }
