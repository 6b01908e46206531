/*
 * Declares three fixed lowercase string constants, shared through an interface.
 */
package app.webview;

public interface Actions
{

    String DOWNLOAD = "download";
    String COLLECT  = "collect";
    String TIP = "tip";

}
