/*
 * Reads the path and title lists from the intent, lays out a title above a VideoView, and plays
 * from initial_index. Each completion listener plays the next index, so the videos chain until the
 * index runs past the end.
 */
package com.maglickcoretech.maglickplaymusicunlimited

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

/**
 * Plays the videos that PlatformCallHandler passes, from initial_index on, each after the other.
 * After the last one, or on back, it finishes with RESULT_OK.
 */
class NativeVideoPlayerActivity : Activity() {

    lateinit var videoView: VideoView
    lateinit var titleView: TextView
    private var paths: List<String> = emptyList()
    private var titles: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paths = intent.getStringArrayListExtra("video_paths") ?: emptyList()
        titles = intent.getStringArrayListExtra("video_titles") ?: emptyList()
        videoView = VideoView(this)
        titleView = TextView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(videoView)
        })
        // Set before the first play so that every finish, including an empty list or an
        // out-of-range start index, reports RESULT_OK.
        setResult(RESULT_OK)
        play(intent.getIntExtra("initial_index", 0))
    }

    private fun play(index: Int) {
        // This bounds check ends the chain: after the last video, index + 1 equals the list size,
        // so the activity finishes.
        if (index !in paths.indices) {
            finish()
            return
        }
        // Titles may be fewer than paths; for example, with two paths and one title, the second
        // video shows an empty title.
        titleView.text = titles.getOrNull(index) ?: ""
        videoView.setOnCompletionListener { play(index + 1) }
        videoView.setVideoPath(paths[index])
        videoView.start()
    }
}
