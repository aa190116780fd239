package app.platform

import android.util.Log
import com.maglickcoretech.maglickplaymusicunlimited.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [SetRingtoneTask] off the main thread and then sends the result back
 * to Flutter via the provided [MethodChannel.Result].
 */
class SetRingtoneCoroutine(
    private val result: MethodChannel.Result,
    private val activity: MainActivity,
    private val filePath: String,
    private val type: String,
) {
    suspend fun run() {
        try {
            // File and settings work runs on the IO dispatcher. The reply is sent after
            // withContext returns to the launching context.
            val success = withContext(Dispatchers.IO) {
                SetRingtoneTask(activity, filePath, type).run()
            }
            result.success(success)
        } catch (e: Exception) {
            Log.e(activity.logTag, "Error setting ringtone: ${e.message}", e)
            result.error("RINGTONE_ERROR", e.message ?: "Failed to set ringtone", null)
        }
    }
}
