package common.annotation;

/**
 * Marker: the method is synchronous; it blocks the calling thread.
 */
public @interface Sync {
}
