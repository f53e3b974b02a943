package app.recycler;

/**
 * A part of the old and new lists that is still to be diffed.
 */
public final class DiffRange {
    public int oldStart;
    public int oldEnd;
    public int newStart;
    public int newEnd;

    public DiffRange() {
    }

    public DiffRange(int oldSize, int newSize) {
        this.oldEnd = oldSize;
        this.newEnd = newSize;
    }
}
