/*
 * Manages a message bar that slides up from the bottom of a parent view. The constructor inflates
 * the bar, keeps it hidden, hides both action buttons, wires the close button to dismiss, and adds
 * the bar to the parent. Callers then set the message and any buttons, and call show(). show()
 * waits for the first layout, so the bar's height is known, and then slides it in. dismiss()
 * slides it out and detaches it from the parent once the animation ends. toggle() snaps a partly
 * moved bar fully in or out.
 */
package app.webview;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.syravia.common.web.InfoBarLayout;
import com.syravia.common.web.R;

public class InfoBarController
{

    /**
     * Shared by every slide animation here, so in, out and toggle move alike.
     */
    public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final int ANIMATION_DURATION_MS = 250;

    public Context context;
    public ViewGroup parentView;
    public InfoBarLayout infoBar;
    public ImageButton closeButton;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;

    public InfoBarController(ViewGroup view)
    {
        super();
        this.parentView = view;
        context = parentView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the parent builds layout params of its own type but the view
        // is not added yet. That makes the RelativeLayout cast below valid.
        infoBar = (InfoBarLayout) inflater.inflate(R.layout.infobar, parentView, false);
        // Stays hidden until show() is called.
        infoBar.setVisibility(View.GONE);
        closeButton = infoBar.findViewById(R.id.infobar_close);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        messageView = infoBar.findViewById(R.id.infobar_text);
        positiveButton = infoBar.findViewById(R.id.infobar_positive);
        // Both action buttons start hidden. Only their setters make them visible.
        positiveButton.setVisibility(View.GONE);
        negativeButton = infoBar.findViewById(R.id.infobar_negative);
        negativeButton.setVisibility(View.GONE);
        if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoBar.getLayoutParams();
            // Inside a RelativeLayout the bar is pinned to the bottom edge, which the vertical
            // slide animations rely on.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            infoBar.setLayoutParams(layoutParams);
        }
        parentView.addView(infoBar);
    }

    private void animateIn()
    {
        // Starts one full height below its place, so it rises from the bottom edge. Needs a
        // measured height, so it runs from the layout callback.
        infoBar.setTranslationY(infoBar.getHeight());
        infoBar.animate()
            .translationY(0)
            .setInterpolator(INTERPOLATOR)
            .setDuration(ANIMATION_DURATION_MS)
            .start();
    }

    private void animateOutAndRemove()
    {
        // The bar leaves the parent only in onAnimationEnd. A cancelled slide leaves it attached.
        infoBar.animate()
            .translationY(infoBar.getHeight())
            .setInterpolator(INTERPOLATOR)
            .setDuration(ANIMATION_DURATION_MS)
            .setListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                }
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    parentView.removeView(infoBar);
                }
                @Override
                public void onAnimationCancel(Animator animation)
                {
                }
                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }
            })
            .start();
    }

    /**
     * set the message of info bar
     * @param message message
     */
    public void setMessage(CharSequence message)
    {
        messageView.setText(message);
    }

    /**
     * set the message of info bar
     * @param resId message resource id
     */
    public void setMessage(int resId)
    {
        messageView.setText(resId);
    }

    /**
     * show the info bar
     */
    public void show()
    {
        // Before layout, getHeight() is 0, so the slide waits for the layout callback.
        infoBar.setVisibility(View.VISIBLE);
        infoBar.setOnLayoutChangeListener(new InfoBarLayout.LayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom)
            {
                animateIn();
                // The listener removes itself, so later relayouts do not replay the slide-in.
                infoBar.setOnLayoutChangeListener(null);
            }
        });
    }

    public void setNegativeButton(int resId, View.OnClickListener listener)
    {
        // Resolves the resource to styled text before setting it, and the button becomes visible.
        negativeButton.setText(context.getText(resId));
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int resId, View.OnClickListener listener)
    {
        positiveButton.setText(context.getText(resId));
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener)
    {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener)
    {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
    }

    /**
     * snap the info bar fully out of view or back into view
     * @param flags 0 lets a bar that is more than half hidden slide out completely
     */
    public void toggle(int flags)
    {
        // getHeight()/2 uses integer division. For example, with height 100, a translation of 60
        // and flags 0 slides the bar out to 100, while a translation of 40 snaps it back to 0. Any
        // nonzero flags always snap it back.
        if (infoBar.getTranslationY() > infoBar.getHeight() / 2 && flags == 0) {
            infoBar.animate()
                .translationY(infoBar.getHeight())
                .setInterpolator(INTERPOLATOR)
                .setDuration(ANIMATION_DURATION_MS)
                .start();
        } else {
            infoBar.animate()
                .translationY(0)
                .setInterpolator(INTERPOLATOR)
                .setDuration(ANIMATION_DURATION_MS)
                .start();
        }
    }

    /**
     * dismiss the info bar
     */
    public void dismiss()
    {
        // Visibility is not changed. The view is simply removed from its parent after the slide.
        animateOutAndRemove();
    }

    /**
     * get info bar view
     * @return info bar view
     */
    public View getView()
    {
        // Returns the same view that the constructor added to the parent.
        return infoBar;
    }

}
