/*
 * Stores client contact details in a Preferences DataStore and exposes them as a SavedClientInfo
 * flow. saveClientInfo writes all three keys in one edit, and the flow emits again after each
 * save.
 */
package lt.belrator.app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The property delegate creates the store once for this name and reuses it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

class UserPreferences(private val context: Context) {

    // Missing keys fall back to empty strings and Vilnius, the same defaults as SavedClientInfo.
    val clientInfoFlow: Flow<SavedClientInfo> = context.dataStore.data.map { preferences ->
        SavedClientInfo(
            name = preferences[KEY_NAME] ?: "",
            phone = preferences[KEY_PHONE] ?: "",
            city = preferences[KEY_CITY] ?: "Vilnius"
        )
    }

    suspend fun saveClientInfo(name: String, phone: String, city: String) {
        context.dataStore.edit { preferences ->
            preferences[KEY_NAME] = name.trim()
            preferences[KEY_PHONE] = phone.trim()
            // City is stored as given, without the trimming applied to name and phone.
            preferences[KEY_CITY] = city
        }
    }

    companion object {
        private val KEY_NAME = stringPreferencesKey("client_name")
        private val KEY_PHONE = stringPreferencesKey("client_phone")
        private val KEY_CITY = stringPreferencesKey("client_city")
    }
}
