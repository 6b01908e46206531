package app.vip;

/**
 * Binding ids of the VIP module: only the default id, 0.
 */
public class VipDefaults {
  public static final int defaultValue = 0;
}
