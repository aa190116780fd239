// Stand-in for the media events: a navigation event and a video's size.
package media

class NavigationEvent

class VideoSizeInfo
