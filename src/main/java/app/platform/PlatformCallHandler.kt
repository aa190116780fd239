/*
 * Routes Flutter method-channel calls to the host activity: kind 0 selects ringtone handling and
 * any other value selects the video player. Ringtone calls either answer at once or, for
 * setRingtone, pass result to a coroutine on the activity's scope. openVideoPlayer stores result
 * on the activity and starts the player activity for a result.
 */
package app.platform

import android.content.Intent
import android.provider.Settings
import android.util.Log
import com.maglickcoretech.maglickplaymusicunlimited.MainActivity
import com.maglickcoretech.maglickplaymusicunlimited.NativeVideoPlayerActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.launch

class PlatformCallHandler( private val activity: MainActivity, private val kind: Int ) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Any kind other than 0, such as 1 or -1, routes to the video-player handler.
        when (kind) { 0 -> onRingtoneCall(call, result); else -> onVideoPlayerCall(call, result) }
    }

    private fun onRingtoneCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d(activity.logTag, "Ringtone method call received: ${call.method}")
        when (call.method) {
            "setRingtone" -> {
                val filePath = call.argument<String>("filePath")
                val type = call.argument<String>("type")
                // Missing arguments are answered here; otherwise result is answered later by
                // SetRingtoneCoroutine, after this method has returned.
                if (filePath == null || type == null) {
                    result.error("INVALID_ARGUMENTS", "File path or type is missing", null)
                    return
                }
                activity.activityScope.launch { SetRingtoneCoroutine(result, activity, filePath, type).run() }
            }

            "canWriteSettings" -> {
                val canWrite = Settings.System.canWrite(activity)
                Log.d(activity.logTag, "Can write settings: $canWrite")
                result.success(canWrite)
            }

            "openWriteSettingsPermission" -> {
                activity.openWriteSettingsPermission()
                // This replies null right after opening the settings screen, without waiting for
                // the user's choice.
                result.success(null)
            }

            else -> {
                Log.w(activity.logTag, "Ringtone method not implemented: ${call.method}")
                result.notImplemented()
            }
        }
    }

    private fun onVideoPlayerCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "openVideoPlayer") {
            val paths   = call.argument<List<String>>("videoPaths")  ?: emptyList()
            val titles  = call.argument<List<String>>("videoTitles") ?: emptyList()
            val initial = call.argument<Int>("initialIndex") ?: 0
            // Empty or absent videoPaths is rejected; titles are not checked against paths, so
            // lists of different lengths pass through.
            if (paths.isEmpty()) { result.error("INVALID_ARGS", "videoPaths is empty", null); return }
            // The flag is set before the launch so the activity can attribute the coming
            // background transition to the player.
            activity.backgroundCausedByPlayer = true
            Log.d(activity.logTag, "Video player opening — marking background as player-caused")

            // Cancel any superseded pending result.
            if (activity.pendingVideoResult != null) {
                activity.pendingVideoResult?.error("CANCELLED", "Superseded by new request", null)
            }
            activity.pendingVideoResult = result

            val intent = Intent(activity, NativeVideoPlayerActivity::class.java).apply {
                putStringArrayListExtra("video_paths",  ArrayList(paths))
                putStringArrayListExtra("video_titles", ArrayList(titles))
                putExtra("initial_index", initial)
            }
            // Only one pending result is kept, and this method does not answer it itself.
            activity.startActivityForResult(intent, activity.videoPlayerRequestCode)
        } else {
            result.notImplemented()
        }
    }
}
