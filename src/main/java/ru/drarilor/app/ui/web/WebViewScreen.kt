/*
 * Opens a site page in a full-screen WebView, first setting the stored customer guid as an
 * auth_session cookie when one exists.
 */
package ru.drarilor.app.ui.web

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel

/** Shows a page of the website in a WebView, passing the stored session as a cookie. */
@Composable
fun WebViewScreen(webPath: String, model: WebSessionViewModel = hiltViewModel()) {
    // Trailing slashes are removed so a webPath starting with "/" joins with one slash: a base
    // ending in "/" plus "/cart" gives ".../cart".
    val baseUrl = ru.drarilor.app.AppConfig.baseUrl.trimEnd('/')
    val url = "$baseUrl$webPath"
    val guid = model.sessionStore.customerGuid()
    // The factory runs only when the view is created, so later guid or path changes do not reach
    // an existing WebView.
    AndroidView(
        factory = { ctx ->
            WebView(ctx).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // A plain WebViewClient keeps followed links inside this WebView.
                webViewClient = WebViewClient()
                if (guid != null) {
                    CookieManager.getInstance().setAcceptCookie(true)
                    // Set before loadUrl so the first request carries it, and Path=/ sends it to
                    // every page of the site.
                    CookieManager.getInstance().setCookie(baseUrl, "auth_session=$guid; Path=/")
                }
                loadUrl(url)
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}
