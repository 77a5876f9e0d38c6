/*
 * Raw Comparator that casts both arguments to File, so sorting anything else throws
 * ClassCastException.
 */
package cn.jpush.android.report;

import java.io.File;
import java.util.Comparator;

// Orders files newest first by last modification time
final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(final Object object1,
            final Object object2) {
        File first = (File)object1;
        File second = (File)object2;
        long firstModified = first.lastModified();
        long secondModified = second.lastModified();
        // Explicit comparisons avoid subtraction overflow on long timestamps; equal times,
        // including 0 for missing files, give 0.
        return firstModified > secondModified ? -1 : firstModified < secondModified ? 1 : 0;
    }

}
