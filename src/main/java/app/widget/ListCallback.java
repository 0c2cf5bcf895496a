/*
 * Receives a loaded list of items; RequestListCallback forwards request results to it.
 */
package app.widget;

import java.util.ArrayList;

public interface  ListCallback {
    void onListLoaded(ArrayList list);
}
