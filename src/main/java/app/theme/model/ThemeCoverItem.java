/*
 * List entry wrapping one ProfileCover; getItemType reports it as ThemeItem's cover type.
 */
package app.theme.model;

import com.syravia.common.theme.api.bean.ProfileCover;

public class ThemeCoverItem extends ThemeItem {

  public ProfileCover cover;

  public ThemeCoverItem(ProfileCover cover) {
    this.cover = cover;
  }

  @Override
  public int getItemType() {
    return ThemeItem.TYPE_THEME_COVER;
  }
}
