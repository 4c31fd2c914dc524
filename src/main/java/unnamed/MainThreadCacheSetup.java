/*
 * The constructor accepts a memory cache, a bitmap pool and a decode format, and creates a Handler
 * on the main thread's Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class MainThreadCacheSetup {

  public MainThreadCacheSetup(
      ImageMemoryCache memoryCache,
      BitmapPool bitmapPool,
      DecodeFormat format
  ) {
    Handler handler = new Handler(Looper.getMainLooper());
  }
}
