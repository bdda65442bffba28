package com.talbetec.hdwallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images, one loader per app. Decoded images stay in a memory cache, which answers
 * at once; other images are decoded off the main thread and handed to their target on it.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread decodes in request order; a path requested again before it is cached is decoded
     * twice.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    // Sized in kilobytes: an eighth of what the VM may use.
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8192)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            // Counts kilobytes, the unit of the cache size: with 256 MB max memory the cache holds
            // 32768 KB. A bitmap under 1 KB counts as 0.
            return value.getBitmap().getByteCount() / 1024;
        }
    };

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Keyed to the application context, so no activity is held; a different application
        // context replaces the loader and its cache.
        if (instance == null || instance.context != app) {
            instance = new ImageLoader(app);
        }
        return instance;
    }

    /**
     * Returns the cached image, or null after starting a load that delivers it to the target.
     */
    public BitmapDrawable load(final String assetPath, final ThumbnailTarget target) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream stream = context.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(stream));
                    // Filled from the worker thread; LruCache is synchronized.
                    cache.put(assetPath, drawable);
                    // Targets touch views, so delivery is posted to the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // A missing asset is only logged: the target is never called and its view
                    // keeps its tag.
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
