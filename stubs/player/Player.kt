// Stand-in for the player holders: one holds its owner, the video player holds the listener told of size changes.
package player

import media.VideoSizeInfo

class PlayerHolder(val owner: Any)

class VideoPlayerHolder(val listener: Listener) {
    fun interface Listener {
        fun onVideoSizeChanged(sizeInfo: VideoSizeInfo)
    }
}
