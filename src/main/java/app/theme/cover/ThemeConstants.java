/*
 * Holds theme constants. DEFAULT_VALUE is zero.
 */
package app.theme.cover;

/**
 * 应用可用常量
 *
 */
public class ThemeConstants {

    public static final int DEFAULT_VALUE = 0;
}
