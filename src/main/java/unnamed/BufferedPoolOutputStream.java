/*
 * Buffers writes in a byte array borrowed from a Glide ArrayPool and passes them on in chunks.
 * Writes fill the array and push it to the wrapped stream each time it becomes exactly full. flush
 * pushes any partial contents and then flushes the wrapped stream. close flushes, closes the
 * wrapped stream and returns the array to the pool. No member is synchronized, so one thread at a
 * time must use an instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Unsynchronized buffered OutputStream that returns the buffer to a pool when closed.
 */
public final class BufferedPoolOutputStream extends OutputStream {
    @NonNull
    private final OutputStream out;
    private ArrayPool bytePool;
    private byte[] buffer;
    private int bufferPos;

    public BufferedPoolOutputStream(@NonNull OutputStream out, @NonNull ArrayPool bytePool) {
        this(out, bytePool, ArrayPool.STANDARD_BUFFER_SIZE_BYTES);
    }

    @VisibleForTesting
    BufferedPoolOutputStream(@NonNull OutputStream out, ArrayPool bytePool, int bufferSize) {
        this.out = out;
        this.bytePool = bytePool;
        // Capacity is always read from buffer.length, not from bufferSize, so the code works with
        // whatever length of array the pool returns.
        this.buffer = bytePool.get(bufferSize, byte[].class);
    }

    private void flushIfFull() throws IOException {
        if (bufferPos == buffer.length) {
            flushBuffer();
        }
    }

    private void flushBuffer() throws IOException {
        if (bufferPos > 0) {
            out.write(buffer, 0, bufferPos);
            bufferPos = 0;
        }
    }

    private void release() {
        if (buffer != null) {
            bytePool.put(buffer);
            buffer = null;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }

        release();
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public void write(int b) throws IOException {
        buffer[bufferPos++] = (byte) b;
        flushIfFull();
    }

    @Override
    public void write(@NonNull byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) throws IOException {
        int toCopy;
        int written = 0;
        do {
            int bytesLeft = len - written;
            int offset = off + written;
            // A write that is at least a full buffer long, arriving while the buffer is empty,
            // skips copying. For example, with an 8-byte buffer, bufferPos 3 and len 20, the loop
            // copies 5 bytes and flushes. The remaining 15 bytes then meet this check with an
            // empty buffer and are written straight to out.
            if (bufferPos == 0 && bytesLeft >= buffer.length) {
                out.write(b, offset, bytesLeft);
                return;
            }
            // The loop copies only what fits. flushIfFull empties the buffer only when it is
            // exactly full, so a short tail stays buffered for a later write or flush.
            toCopy = Math.min(bytesLeft, buffer.length - bufferPos);
            System.arraycopy(b, offset, buffer, bufferPos, toCopy);
            bufferPos += toCopy;
            written += toCopy;
            flushIfFull();
        }
        while (written < len);
    }
}
