/*
 * Holds the data-binding id 0, which UiDataBinderMapper names "_all".
 */
package app.base.ui;

public class UiBindingIds {
  public static final int ID_ALL = 0;
}
