/*
 * Shows a full-size image in a zoomable view, prints its pixel dimensions, and lets the user save
 * it. Callers launch it through start, which puts the image location in an intent extra. onCreate
 * reads the extras and binds the views, then loads the image one of two ways. An http-prefixed
 * value is downloaded to a file through Glide before being handed to the view; any other value is
 * treated as a local path and converted with FileProviderUtils. The download icon asks for storage
 * write permission before passing the same value to ImageSaver.
 */
package com.syravia.common.base.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtils
import app.util.FileProviderUtils
import app.util.StatusBarUtils
import app.util.StringUtils
import app.wallpaper.util.ImageSaver
import app.image.ImageUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.permission.request.PermissionManager
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.syravia.bundleframework.basic.BundlePlatform
import com.syravia.common.base.R
import java.io.File
import rx.Subscriber

/**
 * 原图查看界面
 */
class OriginalImageActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Extra key holding the image location: a value starting with "http" is loaded as remote,
         * anything else as a local file path.
         */
        const val EXTRA_DATA_URL = "data_url"
        /**
         * Extra key for an optional route opened on back; start never sets it, so only callers
         * building their own intent supply it.
         */
        const val EXTRA_BACK_ROUTE_URL = "back_route_url"

        @JvmStatic
        fun start(context: Context?, dataUrl: String?) {
            // A null context or a null or empty URL stops the launch with a toast, so the screen
            // never opens without an image location.
            if (context == null || TextUtils.isEmpty(dataUrl)) {
                AppUtils.showToast("图片链接失效")
                return
            }
            val intent = Intent(context, OriginalImageActivity::class.java)
            intent.putExtra(EXTRA_DATA_URL, dataUrl)
            context.startActivity(intent)
        }
    }

    private var mImageUrl: String? = null

    private var backRouteUrl: String? = null

    /**
     * These lateinit views are assigned in onCreate, before the click listener or the Glide
     * callback can reach them.
     */
    private lateinit var mBigImageView: SubsamplingScaleImageView

    private lateinit var pxTv: TextView

    private lateinit var mDownloadIcon: ImageView

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_detail_activity_origin_image)
        StatusBarUtils.setTransparentStatusBar(this)
        mImageUrl = intent.getStringExtra(EXTRA_DATA_URL)
        backRouteUrl = intent.getStringExtra(EXTRA_BACK_ROUTE_URL)
        mBigImageView = findViewById(R.id.big_image)
        mDownloadIcon = findViewById(R.id.download_icon)
        pxTv = findViewById(R.id.large_px)
        mDownloadIcon.setOnClickListener(this)
        findViewById<ImageView>(R.id.finsh).setOnClickListener { onBackPressed() }

        if (!TextUtils.isEmpty(mImageUrl)) {
            if (mImageUrl!!.startsWith("http")) {
                // Glide downloads the source bytes to its disk cache and skips the memory cache.
                // The view then decodes that file itself in tiles, rather than receiving a fully
                // decoded bitmap.
                Glide.with(this)
                        .download(mImageUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(object : SimpleTarget<File>() {
                            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                mBigImageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
                                // CENTER_INSIDE sets the minimum zoom so that the whole image fits
                                // inside the view.
                                mBigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
                                // The size comes back through a callback and is shown as, for
                                // example, "4000x3000".
                                ImageUtil.getHeightAndWidth(resource) { width, height ->
                                    pxTv.text = "${width}x${height}"
                                }
                            }
                        })
            } else {
                // The !! here is covered by the emptiness check above.
                val uri = FileProviderUtils.getUriForFile(this, File(mImageUrl!!))
                mBigImageView.setImage(ImageSource.uri(uri))
                mBigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
                ImageUtil.getHeightAndWidth(File(mImageUrl)) { width, height ->
                    pxTv.text = "${width}x${height}"
                }
            }
        }
    }

    override fun onBackPressed() {
        // The route is opened before super.onBackPressed closes this activity.
        if (StringUtils.isNotEmpty(backRouteUrl)) {
            BundlePlatform.router(this, backRouteUrl)
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        // With no URL there is nothing to save, so no permission prompt is shown.
        if (TextUtils.isEmpty(mImageUrl)) {
            return
        }
        PermissionManager.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { granted: Boolean ->
                    if (granted) {
                        // This runs only after the permission is granted; a denial shows a toast
                        // instead.
                        downloadImage()
                    } else {
                        AppUtils.showToast("未获取到存储权限，无法进行该操作")
                    }
                }
    }

    private fun downloadImage(){
        // The saver gets the raw value, whether it is a remote URL or a local path. onNext shows
        // the saved location in a toast, onError shows a failure toast, and completion needs no
        // action.
        ImageSaver.saveImageToDownloads(this, mImageUrl)
                .subscribe(object : Subscriber<String>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        AppUtils.showToast("图片下载失败")
                    }

                    override fun onNext(t: String?) {
                        AppUtils.showToast("图片已保存至：$t")
                    }
                })
    }
}
