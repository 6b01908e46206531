/*
 * Holds DEFAULT_FLAG, a shared integer constant set to zero.
 */
package app.update;

public class UpdateConstants {
    public static final int DEFAULT_FLAG = 0;
}
