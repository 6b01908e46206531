/*
 * Builder fields collect text, colour, callbacks and flags, and create builds the Dialog from the
 * policy_permission_dialog binding. The heading and first line embed title. The link line has two
 * clickable spans, each calling its PolicyListener's onConfirm. Both buttons go through one
 * wrapper that can dismiss before the caller's listener runs. Call show on the returned dialog
 * yourself.
 */
package app.permission.policy;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.syravia.common.base.R;

import app.ui.binding2.PolicyPermissionDialogBinding;

/**
 * The consent dialog of the user agreement and privacy policy (policy_permission_dialog): the two links call their
 * PolicyListener, the two buttons their click listener, after dismissing the dialog when autoDismiss is set.
 */
public class PolicyPermissionDialog {

    public static class Builder {
        /**
         * With the empty default, the heading and the welcome line carry no name prefix.
         */
        public String title = "";
        /**
         * 0 means keep the layout's button colour, so a fully transparent colour cannot be chosen.
         */
        public int backgroundColor;
        public PolicyListener privacyCallback, userPolicyCallback;
        /**
         * cancelableOnTouch governs both the back button and touches outside the dialog.
         */
        public boolean cancelableOnTouch = true, autoDismiss = true;
        public View.OnClickListener cancelListener, confirmListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setPrivacyCallback(PolicyListener listener) {
            this.privacyCallback = listener;
            return this;
        }

        public Builder setUserPolicyCallback(PolicyListener listener) {
            this.userPolicyCallback = listener;
            return this;
        }

        public Builder setCancelableOnTouch(boolean cancelable) {
            this.cancelableOnTouch = cancelable;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Dialog create(Activity activity) {
            final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
            PolicyPermissionDialogBinding binding = PolicyPermissionDialogBinding.inflate(activity.getLayoutInflater());
            dialog.setContentView(binding.getRoot());
            // Both cancel paths dismiss without running cancelListener, because that listener is
            // attached only to the cancel button.
            dialog.setCancelable(cancelableOnTouch);
            dialog.setCanceledOnTouchOutside(cancelableOnTouch);
            binding.cunSimpleDialogTvTitle.setText(String.format("%s用户协议与隐私政策", title));
            binding.cunSimpleDialogTvContent1.setText(String.format("欢迎使用%s！我们非常重视您的个人信息和隐私保护，使用前请仔细阅读", title));
            binding.cunSimpleDialogTvContent2.setText("点击“同意”即表示您已阅读并同意上述协议的全部条款。");
            SpannableString links = new SpannableString("《用户协议》《隐私政策》");
            // Character ranges 0 to 6 and 6 to 12 cover the two bracketed names of six characters
            // each; changing the text means changing these offsets.
            links.setSpan(link(userPolicyCallback), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            links.setSpan(link(privacyCallback), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.cunSimpleDialogTvUserPolicy.setText(links);
            // Without LinkMovementMethod the ClickableSpans would never receive clicks.
            binding.cunSimpleDialogTvUserPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            // Skipped for 0, see backgroundColor.
            if (backgroundColor != 0) {
                binding.cunSimpleDialogTvButtonConfirm.setBackgroundColor(backgroundColor);
            }
            binding.cunSimpleDialogTvButtonCancel.setOnClickListener(button(dialog, cancelListener));
            binding.cunSimpleDialogTvButtonConfirm.setOnClickListener(button(dialog, confirmListener));
            return dialog;
        }

        private ClickableSpan link(final PolicyListener listener) {
            return new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        // Both links report through onConfirm; which link was tapped is known only
                        // by which listener was registered for it.
                        listener.onConfirm();
                    }
                }
            };
        }

        private View.OnClickListener button(final Dialog dialog, final View.OnClickListener listener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing comes first, so the listener runs with the dialog already
                    // closing. With autoDismiss off, the listener must dismiss it itself.
                    if (autoDismiss) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            };
        }
    }
}
