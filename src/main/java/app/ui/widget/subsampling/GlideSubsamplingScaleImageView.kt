/*
 * Loads a remote image into a zoomable subsampling view in two stages. An optional thumbnail
 * bitmap is fetched through the app context and scaled to the screen, while the full-size file is
 * downloaded to disk and shown from its file URI. A local flag shared by both callbacks keeps a
 * late thumbnail from replacing the large image. Only the large request reports to the callback.
 */
package app.ui.widget.subsampling

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File

class GlideSubsamplingScaleImageView(context: Context?, attr: AttributeSet? = null) : SubsamplingScaleImageView(context, attr) {

	fun loadUrlFromNet(thumbUrl: String?, largeUrl: String?, callback: LoadCallback?) {
		// Captured by both targets and set only when the large image succeeds.
		var largeShown = false
		// The thumbnail is requested only when it exists and differs from the large URL, so the
		// same image is never fetched twice; it is shown until the large image is.
		if (!TextUtils.isEmpty(thumbUrl) && !TextUtils.equals(thumbUrl, largeUrl)) {
			Glide.with(AppUtils.getAppContext()).asBitmap().load(thumbUrl).into(object : SimpleTarget<Bitmap>() {
				override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
					// The copy is mutable so it can be resized; a null config makes the !! throw.
					val bitmapWrapper = BitmapWrapper.bitmap(resource.copy(resource.config!!, true))
					val screenWidth = AppUtils.getScreenWidth(context)
					val screenHeight = AppUtils.getScreenHeight(context)
					// Compares the bitmap's width/height with the screen's height/width. For
					// example, 2000x1000 on a 1080x1920 screen gives 2.0 > 1.78, so the bitmap
					// becomes 1080 by 2000*1080/1000 = 2160, in integer math.
					if (1.0f * bitmapWrapper.width / bitmapWrapper.height > 1.0f * screenHeight / screenWidth) {
						bitmapWrapper.resize(screenWidth, bitmapWrapper.width * screenWidth / bitmapWrapper.height)
					} else {
						bitmapWrapper.resize(bitmapWrapper.height * screenHeight / bitmapWrapper.width, screenHeight)
					}
					if (!largeShown) {
						setImage(ImageSource.bitmap(bitmapWrapper.bitmap))
					}
				}
			})
		}
		if (!TextUtils.isEmpty(largeUrl)) {
			// Tied to this view's lifecycle, unlike the thumbnail request, and asks for the
			// original size.
			Glide.with(this)
					.downloadOnly()
					.load(largeUrl)
					.override(Target.SIZE_ORIGINAL)
					.into(object : SimpleTarget<File>() {
						override fun onResourceReady(resource: File, transition: Transition<in File>?) {
							largeShown = true
							setImage(ImageSource.uri(Uri.fromFile(resource)))
							callback?.onSuccess()
						}

						// Only a failed large download reaches the callback; thumbnail failures
						// are silent.
						override fun onLoadFailed(errorDrawable: Drawable?) {
							callback?.onFailure()
						}
					})
		}
	}

	interface LoadCallback {

		fun onSuccess()

		fun onFailure()

	}

}
