/** Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout): remembers which rows are swiped open, by row id, across view recycling. */
package com.chauthai.swipereveallayout;

import java.util.HashSet;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();

    /** Call on every bind: the layout takes the open state last seen for this id. */
    public void bind(SwipeRevealLayout layout, final String id) {
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onOpenChanged(boolean open) {
                if (open) {
                    openIds.add(id);
                } else {
                    openIds.remove(id);
                }
            }
        });
        layout.settle(openIds.contains(id), false);
    }
}
