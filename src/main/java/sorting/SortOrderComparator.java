/*
 * Sorts newest first by reading each item's modified time: a content query for DocumentEntry,
 * File.lastModified otherwise.
 */
package sorting;

import java.io.File;
import java.util.Comparator;

import app.statussaver.DocumentEntry;
import app.support.IoUtils;

/**
 * Newest first: kind 1 orders DocumentEntry by the document's last_modified, kind 2 orders File.
 */
public final class SortOrderComparator implements Comparator<Object> {
    public final int kind;

    public SortOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        // Second before first gives descending order: times 5 and 9 sort 9, then 5.
        return Long.compare(lastModified(second), lastModified(first));
    }

    private long lastModified(Object item) {
        if (kind == 1) {
            DocumentEntry entry = (DocumentEntry) item;
            // A 0 fallback is passed, so unreadable entries sort last.
            return IoUtils.queryLong(entry.context, entry.uri, "last_modified", 0);
        }
        return ((File) item).lastModified();
    }
}
