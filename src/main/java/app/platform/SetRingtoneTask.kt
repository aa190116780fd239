package app.platform

import android.os.Build
import android.provider.Settings
import android.util.Log
import com.maglickcoretech.maglickplaymusicunlimited.MainActivity
import java.io.File

/**
 * Sets a ringtone from the given [filePath].
 *
 * If the `WRITE_SETTINGS` permission is missing, the settings screen is
 * opened and `false` is returned without setting anything.
 *
 * @param activity the activity (used for context and the ringtone helpers).
 * @param filePath absolute path to the source audio file.
 * @param type the ringtone type passed on to the activity's helpers.
 *
 * @return `true` if the ringtone was set successfully.
 */
class SetRingtoneTask(
    private val activity: MainActivity,
    private val filePath: String,
    private val type: String,
) {
    suspend fun run(): Boolean {
        Log.d(activity.logTag, "setRingtone called with path: $filePath, type: $type")

        // Permission check required for every approach.
        if (!Settings.System.canWrite(activity)) {
            Log.w(activity.logTag, "WRITE_SETTINGS permission not granted, opening settings")
            // Opening the settings screen does not wait for the user. This returns false
            // immediately, so the call must be repeated after the permission is granted.
            activity.openWriteSettingsPermission()
            return false
        }

        val file = File(filePath)
        if (!file.exists()) {
            Log.e(activity.logTag, "File does not exist: $filePath")
            return false
        }

        return try {
            // A substring match on this app's external data folder. For package p,
            // "/storage/emulated/0/Android/data/p/files/a.mp3" matches and is copied instead of
            // looked up in MediaStore.
            val externalMusicDir = "/Android/data/${activity.packageName}/"

            when {
                filePath.contains(externalMusicDir) -> {
                    Log.d(activity.logTag, "File is in app-private directory, using direct copy method")
                    activity.setRingtoneByCopy(file, type)
                }

                // Both remaining branches use an existing MediaStore entry when one is found, and
                // otherwise fall back to copying the file.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    val uri = activity.findMediaStoreUri(file.absolutePath)
                    if (uri != null) {
                        Log.d(activity.logTag, "File already in MediaStore: $uri")
                        activity.setRingtoneFromUri(uri, type)
                    } else {
                        activity.setRingtoneByCopy(file, type)
                    }
                }

                else -> {
                    val uri = activity.findMediaStoreUri(file.absolutePath)
                    if (uri != null) {
                        Log.d(activity.logTag, "File already in MediaStore: $uri")
                        activity.setRingtoneFromUri(uri, type)
                    } else {
                        activity.setRingtoneByCopy(file, type)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(activity.logTag, "Error setting ringtone", e)
            false
        }
    }
}
