package app.support;

import app.recycler.DiffSnake;

import java.util.Comparator;

public abstract class SupportUtils {

    /** Orders diagonals by old position, then new position. */
    public static final Comparator<Object> diagonalComparator = (a, b) -> {
        DiffSnake first = (DiffSnake) a;
        DiffSnake second = (DiffSnake) b;
        return first.x != second.x ? first.x - second.x : first.y - second.y;
    };
}
