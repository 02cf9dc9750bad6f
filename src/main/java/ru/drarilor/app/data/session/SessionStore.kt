/*
 * Keeps the signed-in user's id, username, guid and access token in encrypted shared preferences,
 * and announces when the session ends. saveUser writes the record, hasSession and the getters read
 * it back, and expireSession wipes everything and then emits on sessionExpired so observers can
 * react. Every call uses the same preferences file, so clear removes the token and the user fields
 * together.
 */
package ru.drarilor.app.data.session

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.drarilor.app.data.api.dto.UserDto

/**
 * Сессия на устройстве в зашифрованных настройках: пользователь и access_token.
 */
@Singleton
class SessionStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "tati_session",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /**
     * With one extra buffer slot, tryEmit in expireSession can succeed without suspending while a
     * collector is still busy; with no subscribers, the signal is not kept for later ones.
     */
    private val _sessionExpired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sessionExpired: SharedFlow<Unit> = _sessionExpired.asSharedFlow()

    fun saveUser(user: UserDto, accessToken: String? = null) {
        prefs.edit()
            .putInt(KEY_USER_ID, user.id)
            .putString(KEY_USERNAME, user.username)
            .putString(KEY_GUID, user.customerGuid)
            .apply()
        // A null or blank token leaves any stored token in place, so refreshing only the user
        // fields does not end the session.
        if (!accessToken.isNullOrBlank()) {
            prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply()
        }
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    /** Очищает сессию и оповещает подписчиков об её окончании. */
    fun expireSession() {
        clear()
        _sessionExpired.tryEmit(Unit)
    }

    /** Есть токен и запись логина. */
    fun hasSession(): Boolean =
        !prefs.getString(KEY_ACCESS_TOKEN, null).isNullOrBlank() && prefs.contains(KEY_USERNAME)

    fun username(): String? = prefs.getString(KEY_USERNAME, null)

    /**
     * Returns 0 when no user id has been saved.
     */
    fun userId(): Int = prefs.getInt(KEY_USER_ID, 0)

    fun customerGuid(): String? = prefs.getString(KEY_GUID, null)

    fun accessToken(): String? = prefs.getString(KEY_ACCESS_TOKEN, null)

    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USERNAME = "username"
        private const val KEY_GUID = "guid"
    }
}
