/*
 * Toolbar that shows a page title and URL subtitle and draws a 2dp load-progress bar along its
 * bottom edge. Callers turn drawing on with setCanDrawProgress and feed values from 0 to 100
 * through setProgress. onDraw paints a dark full-width track, then a lighter bar scaled to the
 * progress value. Reaching 100 turns drawing off after 800 ms.
 */
package com.syravia.common.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

/**
 * Web Container 标题栏
 */
public class WebViewToolBar extends Toolbar {

    public Paint progressPaint;

    public boolean canDrawProgress;

    public int progress;

    public String titleText;

    public String uriText;

    public Context context;

    public WebViewToolBar(Context context) {
        this(context, null);
    }

    public WebViewToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public WebViewToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        progressPaint = new Paint();

        // 设置标题样式
        setTitleTextAppearance(this.context, R.style.WebView_Title);

        // 设置链接样式
        setSubtitleTextAppearance(this.context, R.style.WebView_Uri);
    }

    public boolean getCanDrawProgress() {
        return canDrawProgress;
    }

    public void setCanDrawProgress(boolean canDrawProgress) {
        this.canDrawProgress = canDrawProgress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Only exactly 100 starts the hide timer. new Handler() binds to the calling thread's Looper,
     * so this must run on a thread that has one, normally the main thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress == 100) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canDrawProgress = false;
                }
            }, 800);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!canDrawProgress) return;

        progressPaint.setColor(ContextCompat.getColor( context, R.color.progressBarDark));
        canvas.drawRect(0, (canvas.getHeight() - AppUtils.dpToPx(2.0F)), canvas.getWidth(), (canvas.getHeight()), progressPaint);
        progressPaint.setColor(ContextCompat.getColor( context, R.color.progressBar));
        // Example: a width of 1080 and a progress of 45 give a bar ending at 486 px.
        canvas.drawRect(0, (canvas.getHeight() - AppUtils.dpToPx(2.0F)), ((float) canvas.getWidth() * progress / 100.0F), (canvas.getHeight()), progressPaint);

        // Requests another draw while progress is shown, so the bar follows new progress values
        // without callers invalidating.
        invalidate();
    }
}
