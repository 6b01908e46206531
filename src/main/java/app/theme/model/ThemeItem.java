/*
 * Base for list entries whose getItemType returns an int type code, such as the constants below.
 */
package app.theme.model;

public abstract class ThemeItem {

  public static final int TYPE_THEME_COLOR = 0;
  public static final int TYPE_THEME_ITEM_DESC = 1;
  public static final int TYPE_THEME_COVER = 2;

  public abstract int getItemType();
}
