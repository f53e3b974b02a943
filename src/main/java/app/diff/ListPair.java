package app.diff;

import java.util.List;

/**
 * The old and new lists of one diff.
 */
public final class ListPair {
    public final List oldList;
    public final List newList;

    public ListPair(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }
}
