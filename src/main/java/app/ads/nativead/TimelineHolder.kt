package app.ads.nativead

/**
 * Holds the timeline that NativeAdCallback's kind 0 hands on to a player listener.
 */
class TimelineHolder(val timeline: Any?)
