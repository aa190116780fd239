/*
 * Wires the Flutter engine to native code. configureFlutterEngine binds the ringtone and
 * video_player method channels to two PlatformCallHandler instances (kinds 0 and 1). It also
 * registers a factory that builds one NativeAdViewWrapper per platform view, each with its own
 * channel named native_ad/<viewId>. The ringtone helpers either find a file's existing MediaStore
 * audio row or copy the file into a new one, then make that URI the system default. For the video
 * player, the Dart reply waits in pendingVideoResult until onActivityResult sees
 * videoPlayerRequestCode, which answers it with null and clears it.
 */
package com.maglickcoretech.maglickplaymusicunlimited

import android.content.ContentValues
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.webkit.MimeTypeMap
import app.platform.NativeAdViewWrapper
import app.platform.PlatformCallHandler
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.io.File

/**
 * The Flutter activity. It registers the ringtone and video-player channels and the native ad view,
 * and holds the ringtone helpers and the pending reply of the video player.
 */
class MainActivity : FlutterActivity() {

    val logTag = "MainActivity"
    /**
     * onDestroy cancels this scope before calling super, so any coroutine started in it ends with
     * the activity.
     */
    val activityScope = MainScope()
    val videoPlayerRequestCode = 1001
    /**
     * onActivityResult resets this to false once the player's result comes back.
     */
    var backgroundCausedByPlayer = false
    var pendingVideoResult: MethodChannel.Result? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        MethodChannel(messenger, RINGTONE_CHANNEL).setMethodCallHandler(PlatformCallHandler(this, 0))
        MethodChannel(messenger, VIDEO_PLAYER_CHANNEL).setMethodCallHandler(PlatformCallHandler(this, 1))
        flutterEngine.platformViewsController.registry.registerViewFactory(
            NATIVE_AD_VIEW,
            object : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
                @Suppress("UNCHECKED_CAST")
                override fun create(context: Context?, viewId: Int, args: Any?): PlatformView =
                    NativeAdViewWrapper(context ?: this@MainActivity, args as? Map<String, Any>, MethodChannel(messenger, "$NATIVE_AD_VIEW/$viewId"))
            }
        )
    }

    override fun onDestroy() {
        activityScope.cancel()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the player's request code is handled, and resultCode and data are not read, so
        // finishing or pressing back both answer the same way.
        if (requestCode == videoPlayerRequestCode) {
            backgroundCausedByPlayer = false
            // The safe call means a result with no pending reply does nothing. Clearing the field
            // afterwards keeps a second result from answering the same reply twice.
            pendingVideoResult?.success(null)
            pendingVideoResult = null
        }
    }

    fun openWriteSettingsPermission() {
        startActivity(
            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun findMediaStoreUri(path: String): Uri? {
        val audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // Matches the row whose DATA column equals the path and appends its _ID to the collection
        // URI; for example, id 42 gives the audio collection URI ending in /42. use closes the
        // cursor even on the early return.
        contentResolver.query(audio, arrayOf(MediaStore.Audio.Media._ID), "${MediaStore.Audio.Media.DATA} = ?", arrayOf(path), null)?.use {
            if (it.moveToFirst()) return ContentUris.withAppendedId(audio, it.getLong(0))
        }
        return null
    }

    fun setRingtoneFromUri(uri: Uri, type: String): Boolean {
        // An unknown type returns false before any system setting is written.
        val ringtoneType = when (type) {
            "ringtone" -> RingtoneManager.TYPE_RINGTONE
            "notification" -> RingtoneManager.TYPE_NOTIFICATION
            "alarm" -> RingtoneManager.TYPE_ALARM
            else -> return false
        }
        RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, uri)
        Log.d(logTag, "Default $type set to $uri")
        return true
    }

    fun setRingtoneByCopy(file: File, type: String): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            // The MIME type comes from the file extension, falling back to audio/mpeg when the
            // extension is not known.
            put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "audio/mpeg")
            // For each of the three known types, exactly one of the three flags is true.
            put(MediaStore.Audio.Media.IS_RINGTONE, type == "ringtone")
            put(MediaStore.Audio.Media.IS_NOTIFICATION, type == "notification")
            put(MediaStore.Audio.Media.IS_ALARM, type == "alarm")
        }
        // If either the insert or the stream open yields null, the method returns false without
        // copying.
        val uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        val output = contentResolver.openOutputStream(uri) ?: return false
        // Both streams are closed by use; an I/O exception during the copy propagates to the
        // caller.
        output.use { out -> file.inputStream().use { it.copyTo(out) } }
        return setRingtoneFromUri(uri, type)
    }

    companion object {
        const val RINGTONE_CHANNEL = "ringtone"
        const val VIDEO_PLAYER_CHANNEL = "video_player"
        const val NATIVE_AD_VIEW = "native_ad"
    }
}
