/*
 * Single callback that hands over a loaded list with an unspecified element type.
 */
package smwl.callback;

import java.util.List;

public interface MessageListListener {
    void onLoaded(List list);
}
