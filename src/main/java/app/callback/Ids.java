/*
 * Holds one int constant, ZERO, whose value is 0.
 */
package app.callback;

public class Ids {
  public static final int ZERO = 0;
}
