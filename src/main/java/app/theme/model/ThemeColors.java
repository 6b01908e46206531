/*
 * Holds color values as six-digit hex strings with a leading #. Several names share one value; for
 * example, WHITE, WHITE_TEXT, WHITE_BG, WHITE_ICON and WHITE_OVERLAY are all #FFFFFF, and GRAY
 * equals GRAY_TEXT.
 */
package app.theme.model;

public class ThemeColors {

  public static final String BLACK = "#000000";
  public static final String DARK_CHARCOAL = "#131313";
  public static final String NEAR_BLACK = "#0E0E0E";
  public static final String DARK_SLATE = "#1F1D29";
  public static final String WHITE = "#FFFFFF";
  public static final String WHITE_TEXT = "#FFFFFF";
  /**
   * The only value written in lowercase hex.
   */
  public static final String LIGHT_GRAY = "#f3f3f3";
  public static final String BLACK_TEXT = "#000000";
  public static final String WHITE_BG = "#FFFFFF";
  public static final String WHITE_ICON = "#FFFFFF";
  public static final String WHITE_OVERLAY = "#FFFFFF";
  public static final String DARK_GRAY = "#212121";
  public static final String GRAY = "#757575";
  public static final String LIGHT_GRAY_TEXT = "#8F8E8E";
  public static final String GRAY_TEXT = "#757575";
}
