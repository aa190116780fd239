/*
 * This class plays several callback roles, and which one applies depends on the interface method
 * called; the constructor's index, kind and target mean something different in each. When a native
 * ad arrives, it checks that the target wrapper can show it, replaces the wrapper's previous ad,
 * inflates the layout resource index names, fills and styles the asset views, binds the ad and
 * swaps the view into the ad container. invoke sends one listener event chosen by kind.
 * settleSheet treats index as the side sheet state to reach.
 */
package app.ads.nativead

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.sidesheet.SideSheetBehavior

import com.maglickcoretech.maglickplaymusicunlimited.R.id
import app.platform.NativeAdViewWrapper
import V.ViewCallback
import N5.AttachListener
import z0.EventCallback
import w0.PlayerEventListener
import w0.MediaItem
import T4.ListenerEvent
import T4.ItemListener
import yads.dm1
import yads.ke2
import yads.kf1
import yads.xn0

/**
 * Every method casts target without checking its type, so an instance only works for the path it
 * was built for; any other path throws ClassCastException.
 */
class NativeAdCallback(
	val index: Int,
	val kind: Int,
	val target: Any?,
) : EventCallback, NativeAd.OnNativeAdLoadedListener, AttachListener, kf1, ViewCallback  {



	override fun onNativeAdLoaded(ad: NativeAd) {
		val wrapper = target as NativeAdViewWrapper

// Check if view is still active and in foreground
		if (!wrapper.active || !wrapper.foreground) {
			Log.w("NativeAdViewWrapper", "Ad loaded but view is inactive or app is in background, destroying ad")
			// An ad that cannot be shown is released here, and the early return also skips
			// clearing wrapper.loading and hiding the shimmer at the end.
			ad.destroy()
			return
		}

		Log.d("NativeAdViewWrapper", "Ad loaded successfully: ${ad.headline}")

// Destroy the previous ad if there is one
		wrapper.nativeAd?.destroy()

// Store the new ad
		wrapper.nativeAd = ad

// Show the ad container
		wrapper.container.findViewById<FrameLayout>(id.adContainer)?.visibility = View.VISIBLE
		// The show notification is sent before the ad view is inflated or filled, so the listener
		// hears about the ad ahead of anything being drawn.
		wrapper.channel.invokeMethod("onAdShown", null, null)

		Log.d("NativeAdViewWrapper", "Ad container shown after loading")

		val inflater = LayoutInflater.from(wrapper.context)
		// Inflating with a parent but attachToRoot false gives the root the container's layout
		// params without adding it; the add happens only at the end, after the old views are
		// removed. The cast needs the layout's root to be a NativeAdView.
		val adView = inflater.inflate(
			index,
			wrapper.container.findViewById(id.adContainer),
			false,
		) as NativeAdView
		val params = wrapper.params
		// A missing key, or a value that is not a Boolean such as the string "true", falls back to
		// false.
		val isMediaNative = params?.get("mediaNative") as? Boolean ?: false

		Log.d("NativeAdViewWrapper", "Populating ad view with mediaNative: $isMediaNative")

// Set the views
		adView.headlineView = adView.findViewById(id.ad_headline)
		// findViewById returns null for ids the layout lacks, and every later use goes through a
		// safe call, so an absent asset view is just skipped.
		adView.bodyView = adView.findViewById(id.ad_body)
		adView.callToActionView = adView.findViewById(id.ad_call_to_action)

		adView.mediaView = adView.findViewById(id.ad_media)

		adView.iconView = adView.findViewById(id.ad_app_icon)

// Set headline
		(adView.headlineView as? TextView)?.text = ad.headline

// Set body
		(adView.bodyView as? TextView)?.text = ad.body ?: ""

// Set call to action, hiding its view when there is none or it is not a button
		val cta = ad.callToAction
		cta?.let {
			(adView.callToActionView as? Button)?.apply {
				visibility = View.VISIBLE
				text = it
			}
		} ?: run {
			adView.callToActionView?.visibility = View.GONE
		}

// Handle icon visibility and content
		val icon = ad.icon
		// As with the call to action, a non-null icon with an iconView that is not an ImageView
		// makes apply yield null, so the run block still hides that view.
		icon?.let {
			(adView.iconView as? ImageView)?.apply {
				visibility = View.VISIBLE
				setImageDrawable(it.drawable)
				Log.d("NativeAdViewWrapper", "Icon view populated")
			}
		} ?: run {
			adView.iconView?.visibility = View.GONE
			Log.d("NativeAdViewWrapper", "No icon available, icon view hidden")
		}

// Handle media view visibility and content
		val mediaContent = ad.mediaContent
		// If mediaView is null the apply yields null, and the fallback's own safe call then does
		// nothing.
		mediaContent?.let {
			adView.mediaView?.apply {
				setMediaContent(it)
				visibility = View.VISIBLE
				Log.d("NativeAdViewWrapper", "MediaView populated with media content")
			}
		} ?: run {
			adView.mediaView?.visibility = View.GONE
			Log.d("NativeAdViewWrapper", "No media content available, MediaView hidden")
		}

// Apply separate gradients and colors from args
		if (params != null) {
			System.out.println("Args available, applying gradient colors...")
			// Both default colors are equal, so the fill is flat; a real top-to-bottom gradient
			// appears only when the params give two different colors.
			val containerGradientColors = NativeAdViewWrapper.parseIntPair(params, "containerGradientColors", intArrayOf(Color.parseColor("#E9E9E9"), Color.parseColor("#E9E9E9")))
			System.out.println("Setting container gradient colors: ${containerGradientColors.contentToString()}")

			val containerGradient = GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				containerGradientColors,
			)
			containerGradient.cornerRadius = 12f
			adView.background = containerGradient
			System.out.println("Container gradient background set")

// Apply CTA gradient
			val ctaGradientColors = NativeAdViewWrapper.parseIntPair(params, "ctaGradientColors", intArrayOf(Color.parseColor("#2196F3"), Color.parseColor("#2196F3")))
			System.out.println("Setting CTA gradient colors: ${ctaGradientColors.contentToString()}")
			(adView.callToActionView as? Button)?.let { button ->
				val ctaGradient = GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT,
					ctaGradientColors,
				)
				// GradientDrawable limits the radius to half the shorter side, so any button up to
				// 180 px tall gets fully rounded ends; a 120 px button is drawn with a 60 px
				// radius.
				ctaGradient.cornerRadius = 90f
				button.background = ctaGradient
				System.out.println("CTA gradient background set")

				// Applied only when the call-to-action view is a Button; otherwise the CTA
				// background and text color are left as the layout set them.
				val ctaTextColor = NativeAdViewWrapper.toIntOrDefault(Color.WHITE, params["ctaTextColor"])
				System.out.println("Setting CTA text color to: $ctaTextColor")
				button.setTextColor(ctaTextColor)
				System.out.println("CTA text color set")
			}

// Apply Ad Label styling
			if (!isMediaNative) {
				// On the non-media path the label gets a left-to-right fill, a 2 px border and 8
				// px corners; the media path below changes only its text color and keeps the
				// layout's background.
				val adLabelGradientColors = NativeAdViewWrapper.parseIntPair(params, "adLabelGradientColors", intArrayOf(Color.WHITE, Color.WHITE))
				val adLabelBorderColor = NativeAdViewWrapper.toIntOrDefault(Color.parseColor("#949494"), params["adLabelBorderColor"])
				val adLabelTextColor = NativeAdViewWrapper.toIntOrDefault(Color.parseColor("#474747"), params["adLabelTextColor"])

				System.out.println("Setting ad label gradient colors: ${adLabelGradientColors.contentToString()}")
				System.out.println("Setting ad label border color: $adLabelBorderColor")
				System.out.println("Setting ad label text color: $adLabelTextColor")

				adView.findViewById<TextView>(id.ad_label_text)?.let { adLabelText ->
					val adLabelGradient = GradientDrawable(
						GradientDrawable.Orientation.LEFT_RIGHT,
						adLabelGradientColors,
					)
					adLabelGradient.setStroke(2, adLabelBorderColor)
					adLabelGradient.cornerRadius = 8f
					adLabelText.background = adLabelGradient
					adLabelText.setTextColor(adLabelTextColor)
					System.out.println("Ad label gradient background, border, and text color set")
				}
			} else {
				val adLabelTextColor = NativeAdViewWrapper.toIntOrDefault(Color.parseColor("#474747"), params["adLabelTextColor"])
				adView.findViewById<TextView>(id.ad_label_text)?.let { adLabelText ->
					adLabelText.setTextColor(adLabelTextColor)
					System.out.println("Media native: Ad label text color set (no background/border)")
				}
			}

// Apply text colors
			val headlineColor = NativeAdViewWrapper.toIntOrDefault(Color.BLACK, params["headlineTextColor"])
			// Headline and body both fall back to black when their keys are absent.
			System.out.println("Setting headline color to: $headlineColor")
			(adView.headlineView as? TextView)?.setTextColor(headlineColor)
			System.out.println("Headline color set")

			val bodyColor = NativeAdViewWrapper.toIntOrDefault(Color.BLACK, params["bodyTextColor"])
			System.out.println("Setting body color to: $bodyColor")
			(adView.bodyView as? TextView)?.setTextColor(bodyColor)
			System.out.println("Body color set")
		} else {
			// Without params the container and CTA get the same defaults as above, but the CTA
			// text color and the ad label are not touched, so they keep their layout values.
			System.out.println("No args available - using default gradient colors")
			val bgGradient = GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				intArrayOf(Color.parseColor("#E9E9E9"), Color.parseColor("#E9E9E9")),
			)
			bgGradient.cornerRadius = 12f
			adView.background = bgGradient

			val ctaGradient = GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT,
				intArrayOf(Color.parseColor("#2196F3"), Color.parseColor("#2196F3")),
			)
			ctaGradient.cornerRadius = 90f
			(adView.callToActionView as? Button)?.background = ctaGradient

			(adView.headlineView as? TextView)?.setTextColor(Color.BLACK)
			(adView.bodyView as? TextView)?.setTextColor(Color.BLACK)
		}

		System.out.println("Gradient color application complete")

// This method tells the Google Mobile Ads SDK that you have finished populating your
// native ad view with this native ad.
		adView.setNativeAd(ad)
		Log.d("NativeAdViewWrapper", "Ad view populated: headline=${ad.headline}")

// Add the ad view to the container
		val adContainer = wrapper.container.findViewById<FrameLayout>(id.adContainer)
		// Removing every child first leaves only the new ad view on screen; the ad that view
		// showed was already destroyed above.
		adContainer?.removeAllViews()
		adContainer?.addView(adView)

		// Loading is cleared and the shimmer hidden only on this success path.
		wrapper.loading = false
		wrapper.hideShimmer()
		Log.d("NativeAdViewWrapper", "Ad view added to container")
	}
	/**
	 * index is passed as the second argument of every branch. Kinds 0, 1 and 3 cast listener and
	 * target to specific types; any other kind, including 2, goes to xn0.a.
	 */
	override fun invoke(listener: Any?) {
		when (kind) {
			0 -> (listener as PlayerEventListener).onTimelineChanged((target as TimelineHolder).timeline, index)
			1 -> (listener as PlayerEventListener).onMediaItemTransition(target as MediaItem, index)
			3 -> (listener as ItemListener).onEvent(target as ListenerEvent, index)
			else -> xn0.a(target as dm1, index, listener as ke2)
		}
	}

	override fun settleSheet(view: View?): Boolean {
		val behavior = target as SideSheetBehavior<*>
		// Only resting states are accepted: passing STATE_DRAGGING throws with the message
		// "STATE_DRAGGING should not be set externally."
		if (index == SideSheetBehavior.STATE_DRAGGING || index == SideSheetBehavior.STATE_SETTLING) {
			throw IllegalArgumentException(
				"STATE_${if (index == SideSheetBehavior.STATE_DRAGGING) "DRAGGING" else "SETTLING"} should not be set externally.",
			)
		}
		val sheetRef = behavior.viewRef
		if (sheetRef != null && sheetRef.get() != null) {
			val sheetView = sheetRef.get() as View
			val settle = SettleRunnable(index, 9, behavior)
			val parent = sheetView.parent
			// When the parent still has a layout pending and the view is attached, the settle is
			// posted so it runs after that layout; otherwise it runs right away on the calling
			// thread.
			if (parent != null && parent.isLayoutRequested && sheetView.isAttachedToWindow) {
				sheetView.post(settle)
			} else {
				settle.run()
			}
			// Every path that does not throw returns true.
			return true
		}
		// The sheet reference is null or already cleared, so the state is set at once and no
		// settle runs.
		behavior.setStateInternal(index)
		return true
	}

}
