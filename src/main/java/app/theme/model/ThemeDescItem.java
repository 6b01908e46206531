/*
 * Description entry carrying text plus start and end ints, stored as given without any check
 * against the text length.
 */
package app.theme.model;

public class ThemeDescItem extends ThemeItem {

  public String text;
  public int start;
  public int end;

  public ThemeDescItem(String text, int start, int end) {
    this.text = text;
    this.start = start;
    this.end = end;
  }

  @Override public int getItemType() {
    return ThemeItem.TYPE_THEME_ITEM_DESC;
  }
}
