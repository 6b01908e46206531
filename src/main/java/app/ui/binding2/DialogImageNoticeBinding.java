/*
 * Wraps the image-notice dialog layout so callers reach its scroll root and seven child views
 * through typed final fields instead of repeated lookups. Both inflate methods end in bind, and
 * bind can also take a tree inflated elsewhere. bind looks up every child by ID and runs the
 * constructor only once all seven are found, so a returned instance never holds a missing view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.syravia.common.base.R;

public final class DialogImageNoticeBinding implements ViewBinding {
  /**
   * bind casts the passed root to NestedScrollView, so a layout whose top element is another class
   * fails with a ClassCastException, not the missing-view error.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView dialogImageNoticeCloseImg;

  @NonNull
  public final TextView dialogImageNoticeContent;

  @NonNull
  public final ImageView dialogImageNoticeImage;

  @NonNull
  public final TextView dialogImageNoticePositiveBtn;

  @NonNull
  public final LinearLayout dialogImageNoticeRootLayout;

  @NonNull
  public final TextView dialogImageNoticeTitle;

  @NonNull
  public final RelativeLayout dialogImageNoticeTitleLayout;

  public DialogImageNoticeBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView dialogImageNoticeCloseImg, @NonNull TextView dialogImageNoticeContent,
      @NonNull ImageView dialogImageNoticeImage, @NonNull TextView dialogImageNoticePositiveBtn,
      @NonNull LinearLayout dialogImageNoticeRootLayout, @NonNull TextView dialogImageNoticeTitle,
      @NonNull RelativeLayout dialogImageNoticeTitleLayout) {
    this.rootView = rootView;
    this.dialogImageNoticeCloseImg = dialogImageNoticeCloseImg;
    this.dialogImageNoticeContent = dialogImageNoticeContent;
    this.dialogImageNoticeImage = dialogImageNoticeImage;
    this.dialogImageNoticePositiveBtn = dialogImageNoticePositiveBtn;
    this.dialogImageNoticeRootLayout = dialogImageNoticeRootLayout;
    this.dialogImageNoticeTitle = dialogImageNoticeTitle;
    this.dialogImageNoticeTitleLayout = dialogImageNoticeTitleLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attachment
    // stays false here and is done by addView below, so bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_image_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageNoticeBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each lookup sets missingId first and breaks out of this labeled block on null. The
    // constructor is skipped, and the throw reports the first view not found; later lookups are
    // never tried.
    missingId: {
      missingId = "dialogImageNoticeCloseImg";
      ImageView dialogImageNoticeCloseImg = rootView.findViewById(R.id.dialog_image_notice_close_img);
      if (dialogImageNoticeCloseImg == null) {
        break missingId;
      }

      // For example, if the close image is found but the content text is not, the error reads
      // "Missing required view with ID: dialogImageNoticeContent", using the field name rather
      // than the resource name.
      missingId = "dialogImageNoticeContent";
      TextView dialogImageNoticeContent = rootView.findViewById(R.id.dialog_image_notice_content);
      if (dialogImageNoticeContent == null) {
        break missingId;
      }

      missingId = "dialogImageNoticeImage";
      ImageView dialogImageNoticeImage = rootView.findViewById(R.id.dialog_image_notice_image);
      if (dialogImageNoticeImage == null) {
        break missingId;
      }

      missingId = "dialogImageNoticePositiveBtn";
      TextView dialogImageNoticePositiveBtn = rootView.findViewById(R.id.dialog_image_notice_positive_btn);
      if (dialogImageNoticePositiveBtn == null) {
        break missingId;
      }

      missingId = "dialogImageNoticeRootLayout";
      LinearLayout dialogImageNoticeRootLayout = rootView.findViewById(R.id.dialog_image_notice_root_layout);
      if (dialogImageNoticeRootLayout == null) {
        break missingId;
      }

      missingId = "dialogImageNoticeTitle";
      TextView dialogImageNoticeTitle = rootView.findViewById(R.id.dialog_image_notice_title);
      if (dialogImageNoticeTitle == null) {
        break missingId;
      }

      missingId = "dialogImageNoticeTitleLayout";
      RelativeLayout dialogImageNoticeTitleLayout = rootView.findViewById(R.id.dialog_image_notice_title_layout);
      if (dialogImageNoticeTitleLayout == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so these views may sit at any depth under the
      // scroll root.
      return new DialogImageNoticeBinding((NestedScrollView) rootView, dialogImageNoticeCloseImg,
          dialogImageNoticeContent, dialogImageNoticeImage, dialogImageNoticePositiveBtn,
          dialogImageNoticeRootLayout, dialogImageNoticeTitle, dialogImageNoticeTitleLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
