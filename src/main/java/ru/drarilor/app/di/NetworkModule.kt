package ru.drarilor.app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.drarilor.app.AppConfig
import ru.drarilor.app.data.api.TatiApi

/**
 * Network singletons: one cookie jar, one OkHttpClient with the auth and 401 interceptors, one
 * Json and the Retrofit-built TatiApi.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** Cookies live in memory only, per host, and are gone when the process ends. */
    @Provides
    @Singleton
    fun provideCookieJar(): CookieJar = object : CookieJar {
        private val store = mutableMapOf<String, List<Cookie>>()

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // A new cookie replaces a stored one with the same name.
            val kept = store[url.host].orEmpty().filter { old -> cookies.none { it.name == old.name } }
            store[url.host] = kept + cookies
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val now = System.currentTimeMillis()
            return store[url.host].orEmpty().filter { it.expiresAt > now && it.matches(url) }
        }
    }

    /**
     * AuthInterceptor runs first, so the 401 check sees the response to the request as sent with
     * the token.
     */
    @Provides
    @Singleton
    fun provideOkHttp(
        cookieJar: CookieJar,
        authInterceptor: AuthInterceptor,
        unauthorizedInterceptor: UnauthorizedInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .cookieJar(cookieJar)
        .addInterceptor(authInterceptor)
        .addInterceptor(unauthorizedInterceptor)
        .build()

    /** Unknown keys are skipped, so new server fields do not break decoding. */
    @Provides
    @Singleton
    fun provideJson(): Json = Json { ignoreUnknownKeys = true }

    @Provides
    @Singleton
    fun provideRetrofit(okHttp: OkHttpClient, json: Json): Retrofit = Retrofit.Builder()
        // The trailing "/" lets the relative API paths keep any path prefix of the base URL.
        .baseUrl("${AppConfig.baseUrl}/")
        .client(okHttp)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    @Provides
    @Singleton
    fun provideTatiApi(retrofit: Retrofit): TatiApi = retrofit.create(TatiApi::class.java)
}
