/*
 * Unchecked bundle failure with an optional cause; Bundle.init declares it.
 */
package bundle.core;

public class BundleException extends RuntimeException {
    public BundleException(String message) {
        super(message);
    }

    public BundleException(String message, Throwable cause) {
        super(message, cause);
    }
}
