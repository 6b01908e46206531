/*
 * Shared numeric codes; ERROR_PARSE marks an empty body for an unsupported type.
 */
package app.cloud.callback;

public class NetConstants {
    public static final int SUCCESS = 200;
    public static final int ERROR_PARSE = 100;
}
