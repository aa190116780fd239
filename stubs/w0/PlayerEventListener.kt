// Stand-in for a media player's event listener: told of timeline changes and media item transitions.
package w0

interface PlayerEventListener {
    fun onTimelineChanged(timeline: Any?, reason: Int)
    fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int)
}
