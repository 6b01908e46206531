package app.ui.widget.subsampling

import android.graphics.Bitmap

/**
 * Image sources for the subsampling view come from the library's ImageSource; a bitmap is held in
 * a wrapper that reports its size and can be resized.
 */
class BitmapWrapper private constructor(var bitmap: Bitmap) {

	val width: Int get() = bitmap.width

	val height: Int get() = bitmap.height

	fun resize(width: Int, height: Int) {
		// Replaces the held bitmap, after which width and height read the new size; the old bitmap
		// is not recycled here.
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
	}

	companion object {

		@JvmStatic
		fun bitmap(bitmap: Bitmap) = BitmapWrapper(bitmap)
	}
}
