// Stand-in for the holder of the shared preferences, once opened.
package prefs

import android.content.SharedPreferences

class PrefsHolder {
    var preferences: SharedPreferences? = null
}
