/*
 * Contract for a GIF decoder that steps through frames and renders each into a Bitmap. A nested
 * pool hands out, and takes back, the byte arrays, int arrays and bitmaps used while decoding.
 * Callers move the frame index with advance and resetIndex and read frame counts, dimensions and
 * the raw data through getters.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * Decodes GIF data into {@link android.graphics.Bitmap} frames.
 */
public interface GifFrameDecoder {

    /**
     * Supplies and takes back the arrays and bitmaps used while decoding.
     */
    interface FrameBufferPool {
        @NonNull
        byte[] obtainByteArray(int size);

        void releaseByteArray(@NonNull byte[] bytes);

        @NonNull
        int[] obtainIntArray(int size);

        void releaseIntArray(@NonNull int[] bytes);

        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        void releaseBitmap(@NonNull Bitmap bitmap);
    }

    void advance();

    int getCurrentIndex();

    int getCurrentFrame();

    int getFrameCount();

    int getWidth();

    int getHeight();

    @NonNull
    ByteBuffer getData();

    void resetIndex();

    @Nullable
    Bitmap getNextFrame();

    void setConfig(@NonNull Bitmap.Config config);

    void clear();
}
