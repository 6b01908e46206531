/*
 * Shows a bottom share panel listing share targets picked from a ShareContent type bitmask. share
 * stores the caller's callback and builds a PanelBuilder dialog. When the panel view is bound,
 * bindPanel fills a five-column grid with one target per matching bit and gives the adapter the
 * shared dismissListener. That listener closes the dialog on a true result and forwards every
 * result to the stored callback, so dialog and callback are state shared across calls, and each
 * share call replaces both.
 */
package com.syravia.common.share;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syravia.base.easyrecyclerview.layoutmanager.SafeGridLayoutManager;
import com.syravia.base.servicemanager.ServiceKeep;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

import share.model.ShareCallback;
import share.model.ShareContent;
import share.model.ShareService;

import app.share.target.BaiduNetdiskShare;
import app.share.target.CoolApkTarget;
import app.share.target.CopyLinkTarget;
import app.share.target.DingTalkTarget;
import app.share.target.DoubanTarget;
import app.share.target.DouyinShare;
import app.share.target.KuaishouTarget;
import app.share.target.PosterTarget;
import app.share.target.QqTarget;
import app.share.target.QzoneTarget;
import app.share.target.SaveAlbumTarget;
import app.share.target.ShareTarget;
import app.share.target.SystemShareTarget;
import app.share.target.ToutiaoShare;
import app.share.target.WechatMomentsShare;
import app.share.target.WechatShare;
import app.share.target.WeiboShare;
import app.share.target.XiaohongshuShare;

import lib.base.feature.share.ShareTargetAdapter;

import ui.dialog.bottom.PanelBuilder;

@ServiceKeep
public class ShareServiceImpl implements ShareService {

    /**
     * Holds the most recently built panel; dismissListener closes whichever panel is stored here.
     */
    public PanelBuilder dialog;
    public ShareCallback callback;

    /**
     * One listener object serves every panel. It dismisses only on a true result, leaving the
     * panel open on false, and forwards both results to the stored callback when one is set.
     */
    public ShareCallback dismissListener = new ShareCallback() {
        @Override
        public void onResult(boolean result) {
            if (dialog != null && result) {
                dialog.dismiss();
            }
            if (callback != null) {
                callback.onResult(result);
            }
        }
    };

    @Override
    public void share(Context context, ShareContent content) {
        // With no callback the panel still closes itself on a true result; the result just goes
        // nowhere else.
        share(context, content, null);
    }

    @Override
    public void share(final Context context, final ShareContent content, ShareCallback callback) {
        // Nothing happens, and the callback is never called, when the context is not a live
        // FragmentActivity.
        if (!(context instanceof FragmentActivity)
                || ((FragmentActivity) context).isFinishing()) {
            return;
        }

        // Assigned before the dialog is built so that dismissListener sees it; a later call
        // overwrites it, even with null.
        this.callback = callback;
        dialog = PanelBuilder.with(((FragmentActivity) context).getSupportFragmentManager())
                .layout(R.layout.bottom_dialog_share_panel)
                .dimAmount(0.5f)
                .listener(new PanelBuilder.Binder() {
                    @Override
                    public void onBind(View view) {
                        RecyclerView recyclerView = view.findViewById(R.id.share_panel_recycler_view);
                        // Runs when the panel layout is bound, so the grid is filled from the
                        // content captured when share was called.
                        bindPanel(context, recyclerView, content, dismissListener);
                    }
                });
        dialog.show();
    }

    private void bindPanel(Context context, RecyclerView recyclerView,
                           ShareContent content, ShareCallback callback) {
        // Null content leaves the panel shown with no adapter on its list, and no callback ever
        // fires.
        if (content == null) {
            return;
        }

        List<ShareTarget> shares = new ArrayList<>();

        // A zero type picks a default set of targets from the content kind
        int types = content.type;
        // A non-zero type is used exactly as given, so callers choose any mix of targets, and bits
        // with no matching check are ignored.
        if (types == 0) {
            boolean image = "NET_IMAGE".equals(content.text)
                    || "LOCAL_IMAGE".equals(content.text)
                    || "BASE_64_IMAGE".equals(content.text);
            if (image) {
                types = 922111;
            } else if ("PAGE_LINK".equals(content.text)) {
                // enabled only matters for page links, where it chooses between two target sets.
                if (content.enabled) {
                    types = 86031;
                } else {
                    types = 20491;
                }
            } else {
                // For example, 4107 is 0x1000 | 8 | 2 | 1, so the chain below adds WechatShare,
                // QqTarget, WeiboShare and SystemShareTarget, in that order.
                types = 4107;
            }
        }

        // Targets are added in this if-chain order, not bit order: WeChat (bit 2) comes before QQ
        // (bit 1). This order is the grid order, so moving a block reorders the panel.
        if ((types & 2) == 2) {
            shares.add(new WechatShare(content));
        }
        if ((types & 4) == 4) {
            shares.add(new WechatMomentsShare(content));
        }
        if ((types & 1) == 1) {
            shares.add(new QqTarget(content));
        }
        if ((types & 0x10000) == 0x10000) {
            shares.add(new QzoneTarget(content));
        }
        if ((types & 8) == 8) {
            shares.add(new WeiboShare(content));
        }
        if ((types & 0x10) == 0x10) {
            shares.add(new BaiduNetdiskShare(content));
        }

        if ((types & 0x80000) == 0x80000) {
            shares.add(new XiaohongshuShare(content));
        }
        if ((types & 0x20000) == 0x20000) {
            shares.add(new DouyinShare(content));
        }
        if ((types & 0x40000) == 0x40000) {
            shares.add(new KuaishouTarget(content));
        }
        if ((types & 0x20) == 0x20) {
            shares.add(new ToutiaoShare(content));
        }
        if ((types & 0x40) == 0x40) {
            shares.add(new DoubanTarget(content));
        }
        if ((types & 0x80) == 0x80) {
            shares.add(new DingTalkTarget(content));
        }
        if ((types & 0x100) == 0x100) {
            shares.add(new CoolApkTarget(content));
        }

        if ((types & 0x2000) == 0x2000) {
            shares.add(new SaveAlbumTarget(content));
        }
        if ((types & 0x8000) == 0x8000) {
            shares.add(new PosterTarget(content));
        }
        if ((types & 0x4000) == 0x4000) {
            shares.add(new CopyLinkTarget(content));
        }
        if ((types & 0x1000) == 0x1000) {
            shares.add(new SystemShareTarget(content));
        }

        ShareTargetAdapter adapter = new ShareTargetAdapter();
        adapter.setItems(shares);
        // The callback passed in, which is dismissListener when called from share, receives each
        // target's result.
        adapter.setCallback(callback);

        // Five columns per row; the adapter is refreshed once, after its items are in place.
        recyclerView.setLayoutManager(new SafeGridLayoutManager(context, 5));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
