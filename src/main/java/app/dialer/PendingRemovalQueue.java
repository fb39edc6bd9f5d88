package app.dialer;

import java.util.LinkedList;

/**
 * Positions of swiped rows waiting to be put back. A position already queued is not added again.
 */
public final class PendingRemovalQueue extends LinkedList<Integer> {

    @Override
    public boolean add(Integer position) {
        if (contains(position)) {
            return false;
        }
        return super.add(position);
    }
}
