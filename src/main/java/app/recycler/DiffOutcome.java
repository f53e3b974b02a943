package app.recycler;

import app.diff.ListPair;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The diagonals of one diff with the status of every old and new item. A status holds the
 * partner position above its low five bits and a flag in them: 1 for an unchanged item on a
 * diagonal, 2 for one that is not equal to its partner, 0 for an item off every diagonal.
 */
public final class DiffOutcome {
    public final int oldListSize;
    public final int newListSize;
    public final int[] oldItemStatuses;
    public final int[] newItemStatuses;
    /** Moves are not searched for: items off the diagonals are removed or inserted. */
    public final boolean detectMoves = false;

    /** Adds the edge diagonals at the start and end to diagonals and marks the matched items. */
    public DiffOutcome(ListPair lists, List diagonals, int[] oldItemStatuses, int[] newItemStatuses) {
        oldListSize = lists.oldList != null ? lists.oldList.size() : 0;
        newListSize = lists.newList != null ? lists.newList.size() : 0;
        this.oldItemStatuses = oldItemStatuses;
        this.newItemStatuses = newItemStatuses;
        Arrays.fill(oldItemStatuses, 0);
        Arrays.fill(newItemStatuses, 0);
        DiffSnake first = diagonals.isEmpty() ? null : (DiffSnake) diagonals.get(0);
        if (first == null || first.x != 0 || first.y != 0) {
            diagonals.add(0, new DiffSnake());
        }
        DiffSnake last = new DiffSnake();
        last.x = oldListSize;
        last.y = newListSize;
        diagonals.add(last);
        for (Object item : diagonals) {
            DiffSnake diagonal = (DiffSnake) item;
            for (int offset = 0; offset < diagonal.size; offset++) {
                int oldPosition = diagonal.x + offset;
                int newPosition = diagonal.y + offset;
                Object oldItem = lists.oldList.get(oldPosition);
                int flag = oldItem != null && oldItem.equals(lists.newList.get(newPosition)) ? 1 : 2;
                oldItemStatuses[oldPosition] = (newPosition << 5) | flag;
                newItemStatuses[newPosition] = (oldPosition << 5) | flag;
            }
        }
    }

    /**
     * Takes the parked update of the partner at position out of updates and shifts the ones
     * parked after it.
     */
    public static PendingUpdate findPendingUpdate(List updates, int position, boolean removal) {
        PendingUpdate found = null;
        Iterator iterator = updates.iterator();
        while (iterator.hasNext()) {
            PendingUpdate update = (PendingUpdate) iterator.next();
            if (found == null && update.positionInOwnerList == position && update.removal == removal) {
                found = update;
                iterator.remove();
            } else if (found != null) {
                update.currentPosition += removal ? -1 : 1;
            }
        }
        return found;
    }
}
