package ru.drarilor.app

/**
 * The server the app talks to. The system property `tati.base_url` points it elsewhere (runs and
 * tests use the stand-in server on this machine); without it the app's own server is used.
 */
object AppConfig {
    private const val DEFAULT_BASE_URL = "https://www.app.example"

    /** Без завершающего "/". */
    val baseUrl: String
        get() = System.getProperty("tati.base_url", DEFAULT_BASE_URL).trimEnd('/')
}
