package fileutil;

public abstract class StreamCopy {
    /** The size of the buffer a copy reads into. */
    public static final int bufferSize = 4096;
}
