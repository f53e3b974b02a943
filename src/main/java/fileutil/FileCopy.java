/*
 * Copies one file to another in chunks through a byte buffer.
 */
package fileutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCopy {

    /** Copies source to target, replacing target. */
    public static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[StreamCopy.bufferSize];
            int read;
            // Writes only the bytes read; a 10000-byte file goes as 4096, 4096, 1808.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
