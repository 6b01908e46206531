package app.update2;

/**
 * Holds only a zero constant; nothing shown here reads it.
 */
public class UpdateDefaults {
  public static final int defaultValue = 0;
}
