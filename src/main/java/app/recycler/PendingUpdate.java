package app.recycler;

/**
 * A removal or insertion whose partner of a move is not reached yet.
 */
public final class PendingUpdate {
    public final int positionInOwnerList;
    public int currentPosition;
    public final boolean removal;

    public PendingUpdate(int positionInOwnerList, int currentPosition, boolean removal) {
        this.positionInOwnerList = positionInOwnerList;
        this.currentPosition = currentPosition;
        this.removal = removal;
    }
}
