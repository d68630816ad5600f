/*
 * Callback that receives a result as two strings in one call.
 */
package unnamed;

public interface PairResultCallback {
    void onResult(String first, String second);
}
