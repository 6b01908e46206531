package common.annotation;

/**
 * Marker: the method is asynchronous; its result arrives through the callback.
 */
public @interface Async {
}
