package app.ads.nativead

import media.VideoSizeInfo

/**
 * The payload sent to a state's listeners when the video size changes.
 */
class ProgressEvent(val sizeInfo: VideoSizeInfo)
