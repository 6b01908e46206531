/*
 * Holds one shared constant, a default index of zero.
 */
package app.theme.cover.model;

public class ThemeConstants {

    public static final int DEFAULT_INDEX = 0;
}
