/*
 * Holds one eagerly created StickerCacheB, shared by every caller in the process.
 */
package app.selfie.core.cache;

public class StickerCacheB extends StickerCache {
    private static final StickerCacheB instance = new StickerCacheB();

    public static StickerCacheB getInstance() {
        return instance;
    }
}
