// Stand-in for a media player's MediaItem: one playable item.
package w0

class MediaItem(val uri: String)
