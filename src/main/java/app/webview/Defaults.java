/*
 * Holds a single shared integer constant, NONE, equal to zero.
 */
package app.webview;

public class Defaults {

    public static final int NONE = 0;

}
