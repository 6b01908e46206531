/*
 * Holds the single binding id constant, ALL, set to zero for this package.
 */
package app.lib.web.api.binding;

public class BR {
  public static final int ALL = 0;
}
