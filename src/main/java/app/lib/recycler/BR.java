/*
 * Holds the single binding id constant, ALL, equal to zero.
 */
package app.lib.recycler;

public class BR {
  public static final int ALL = 0;
}
