/*
 * Single-method callback that receives an int index from its caller.
 */
package app.callback;

public interface IntCallback {
    void onIndex(int index);
}
