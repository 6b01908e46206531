package app.vip;

/**
 * Holds only a zero constant; nothing shown here reads it.
 */
public class VipDefaults {
  public static final int defaultValue = 0;
}
