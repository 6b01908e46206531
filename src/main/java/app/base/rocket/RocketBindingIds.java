/*
 * Holds the data-binding id 0, which RocketDataBinderMapper names "_all".
 */
package app.base.rocket;

public class RocketBindingIds {
  public static final int ID_ALL = 0;
}
