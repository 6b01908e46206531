/*
 * Checked exception for failed responses, with a default or custom message.
 */
package app.progress.error;

public class ResponseException extends Exception {

    public ResponseException() {
        super("response error");
    }
    public ResponseException(String  errMsg) {
        super(errMsg);
    }
}
