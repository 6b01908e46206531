package app.update2;

/**
 * Binding ids of the update API module: only the default id, 0.
 */
public class UpdateDefaults {
  public static final int defaultValue = 0;
}
