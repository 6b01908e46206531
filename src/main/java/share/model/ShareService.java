/*
 * Entry point for starting a share from a context. The annotation names the implementing class by
 * string, so callers use only this interface. One overload takes no callback.
 */
package share.model;

import android.content.Context;

import app.base.service.ServiceImpl;

@ServiceImpl("com.syravia.common.share.ShareServiceImpl")
public interface ShareService {

    public void share(Context context, ShareContent shareContent);

    public void share(Context context, ShareContent shareContent, ShareCallback callback);

}
