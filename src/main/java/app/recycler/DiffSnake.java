package app.recycler;

/**
 * A run of matching items, size long, from old position x and new position y.
 */
public final class DiffSnake {
    public int x;
    public int y;
    public int size;
    public boolean removal;
    public boolean reverse;
}
