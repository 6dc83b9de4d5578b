/*
 * Delivers a success flag together with a list of banner strings.
 */
package app.network;

import java.util.ArrayList;

public interface ListCallback {
    void onResult(boolean result, ArrayList<String> message);
}
