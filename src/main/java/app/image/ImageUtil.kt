/*
 * Reads an image's pixel size without decoding its pixels, either from a local file or by
 * streaming a URL. Each method launches a GlobalScope coroutine on the IO dispatcher and returns
 * at once, and its callback runs later on the Main dispatcher. Exceptions are caught, so the file
 * variant passes its starting zeros and the URL variants pass "0" strings.
 */
package app.image

import android.graphics.BitmapFactory
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageUtil {

    /**
     * Calls block with width first, then height. If the file can't be decoded, BitmapFactory
     * reports -1 for both sizes rather than throwing, so -1 can reach block.
     */
    fun getHeightAndWidth(file: File, block: (Int, Int) -> Unit) {
        var height = 0
        var width = 0

        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Only the bounds are read, the pixels are not decoded
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.path, options)
                height = options.outHeight
                width = options.outWidth
            } catch (e: Exception) {
                // NO OP
            } finally {
                // This sits inside finally, so block runs after a successful read and after a
                // caught exception alike.
                withContext(Dispatchers.Main) {
                    block(width, height)
                }
            }
        }
    }

    /**
     * Passes the height as a decimal string, for example "480" for a 640x480 image. It passes "0"
     * if opening or reading the URL throws.
     */
    fun getHeight(url: String, block: (String) -> Unit) {
        var height: String? = null

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val inputStream = URL(url).openStream()
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(inputStream, null, options)
                // Either this line or the catch sets height, and the non-null assertion in finally
                // relies on that.
                height = options.outHeight.toString()
                options.inJustDecodeBounds = false
                inputStream.close()
            } catch (e: Exception) {
                height = "0"
            }
            finally {
                withContext(Dispatchers.Main) {
                    block(height!!)
                }
            }

        }
    }


    /**
     * Works like the URL height lookup, but calls block with width then height, both as strings.
     */
    fun getHeightAndWidth(url: String, block: (String, String) -> Unit) {
        var height: String? = null
        var width: String? = null

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val inputStream = URL(url).openStream()
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(inputStream, null, options)
                height = options.outHeight.toString()
                width = options.outWidth.toString()
                options.inJustDecodeBounds = false
                inputStream.close()
            } catch (e: Exception) {
                height = "0"
                width = "0"
            } finally {
                withContext(Dispatchers.Main) {
                    block(width!!, height!!)
                }
            }

        }
    }

    /**
     * Width-only counterpart of the URL height lookup.
     */
    fun getWidth(url: String, block: (String) -> Unit) {
        var width: String? = null

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val inputStream = URL(url).openStream()
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(inputStream, null, options)
                width = options.outWidth.toString()
                options.inJustDecodeBounds = false
                inputStream.close()
            } catch (e: Exception) {
                width = "0"
            } finally {
                withContext(Dispatchers.Main) {
                    block(width!!)
                }
            }
        }
    }
}
