/*
 * Robolectric tests of the ringtone channel's setRingtone and canWriteSettings. A file outside the
 * MediaStore is copied into a new audio row with its type flag set, then made the default. A file
 * already in the MediaStore is set from its own row without adding another. Without the
 * write-settings app op, the call answers false and opens the system settings screen. A missing
 * argument answers INVALID_ARGUMENTS.
 */
package com.maglickcoretech.maglickplaymusicunlimited

import android.app.AppOpsManager
import android.content.ContentValues
import android.media.RingtoneManager
import android.os.Looper
import android.os.Process
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media.IS_ALARM
import android.provider.MediaStore.Audio.Media.IS_RINGTONE
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.Settings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RingtoneTest {
    private lateinit var app: MainActivity
    private val audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    @Before
    fun start() {
        app = startApp()
    }

    private fun allowWriteSettings(allowed: Boolean) {
        // Denial uses MODE_ERRORED.
        val mode = if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)
    }

    private fun setRingtone(path: String?, type: String?): List<Any?> {
        val reply = app.call("ringtone", "setRingtone", mapOf("filePath" to path, "type" to type))
        // The work runs on the IO dispatcher; the reply comes back on the main thread.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (reply.replies.isNotEmpty()) break
            Thread.sleep(20)
        }
        return reply.replies
    }

    @Test
    fun fileInAppDataFolderIsCopiedIntoTheMediaStoreAndSet() {
        allowWriteSettings(true)
        val file = File(app.getExternalFilesDir(null), "tone.mp3").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        assertEquals(listOf(true), setRingtone(file.path, "ringtone"))

        val uri = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)
        app.contentResolver.query(uri, arrayOf(DISPLAY_NAME, IS_RINGTONE, IS_ALARM), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The row holds the display name "tone.mp3", with IS_RINGTONE as "1" and IS_ALARM as
            // "0".
            assertEquals(listOf("tone.mp3", "1", "0"), (0..2).map(it::getString))
        }
        // The bytes are copied unchanged.
        assertArrayEquals(byteArrayOf(1, 2, 3), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun fileInTheMediaStoreIsSetFromItsEntry() {
        allowWriteSettings(true)
        val entry = app.contentResolver.insert(audio, ContentValues().apply { put(DISPLAY_NAME, "alarm.mp3") })!!
        app.contentResolver.openOutputStream(entry)!!.use { it.write(4) }
        // This DATA path is what the path lookup matches against.
        val path = app.contentResolver.query(entry, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }

        assertEquals(listOf(true), setRingtone(path, "alarm"))

        assertEquals(entry, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM))
        // There is still only one row, so no copy was made.
        assertEquals(1, app.contentResolver.query(audio, null, null, null, null)!!.use { it.count })
    }

    @Test
    fun refusalsAndBadArguments() {
        val file = File(app.filesDir, "a.mp3").apply { writeBytes(byteArrayOf(5)) }
        allowWriteSettings(false)
        assertEquals(listOf(false), app.call("ringtone", "canWriteSettings").replies)
        assertEquals(listOf(false), setRingtone(file.path, "ringtone"))
        // When the app op is denied, the settings screen is started with
        // ACTION_MANAGE_WRITE_SETTINGS.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).nextStartedActivity.action)

        allowWriteSettings(true)
        assertEquals(listOf(true), app.call("ringtone", "canWriteSettings").replies)
        // A missing file answers false rather than an error code.
        assertEquals(listOf(false), setRingtone(File(app.filesDir, "missing.mp3").path, "ringtone"))
        // A null filePath or a null type is refused with INVALID_ARGUMENTS.
        assertEquals(listOf("INVALID_ARGUMENTS"), setRingtone(null, "ringtone"))
        assertEquals(listOf("INVALID_ARGUMENTS"), setRingtone(file.path, null))
    }
}
