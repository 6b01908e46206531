/*
 * Single-method hook that receives whether a share finished successfully.
 */
package share.model;

public interface ShareCallback {
    void onResult(boolean success);
}
