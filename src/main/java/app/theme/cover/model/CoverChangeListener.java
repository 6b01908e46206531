/*
 * Callback that CoverManager.saveSelectedCover calls with the cover it has just saved.
 */
package app.theme.cover.model;

import com.syravia.common.theme.api.bean.ProfileCover;

public interface CoverChangeListener {
    void onCoverChanged(ProfileCover profileCover);
}
