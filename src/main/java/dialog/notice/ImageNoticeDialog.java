/*
 * Shows one remote image in a dimmed, cancelable dialog and routes to a target URL when the image
 * is tapped. setImageUrl must be called before the first show, because the image is loaded only
 * once, in onCreate. targetUrl is read at tap time, so it can be set later. The static loadImage
 * helper skips loading for a finishing or destroyed Activity and fades the image in with Glide.
 */
package dialog.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.syravia.bundleframework.basic.BundlePlatform;
import com.syravia.common.base.R;

import app.util.StringUtils;

/**
 * 透明对话框
 */
public class ImageNoticeDialog extends Dialog {

    public ImageView imageView;
    public String targetUrl;
    public String imageUrl;

    public ImageNoticeDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        //设置窗口外部昏暗度 0为完全透明，1为全黑
        window.setDimAmount(0.5f);
    }

    /**
     * 设置图片地址
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setContentView(R.layout.dialog_transparent_image);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        imageView = findViewById(R.id.dialog_transparent_image_view);
        // An empty URL leaves the image view as the layout defines it.
        if (StringUtils.isNotEmpty(imageUrl)) {
            loadImage(getContext(), imageUrl, imageView);
        }
        // The dialog is dismissed before routing, so it is gone before the target page opens. A
        // tap with no target only closes the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (StringUtils.isNotEmpty(targetUrl)) {
                    BundlePlatform.router(getContext(), targetUrl);
                }
            }
        });
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        // Returns without loading for a null context or a finishing or destroyed Activity, since
        // Glide.with refuses a destroyed Activity.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            boolean isFinishing = activity.isFinishing();
            if (isFinishing
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }
        // crossFade(500) fades the image in over 500 ms, and fitCenter scales it to fit inside the
        // view while keeping its proportions.
        Glide.with(context).load(imageUrl).transition(new DrawableTransitionOptions().crossFade(500)).fitCenter().into(imageView);
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
