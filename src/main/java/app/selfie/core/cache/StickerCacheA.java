/*
 * Holds one eagerly created StickerCacheA, shared by every caller in the process.
 */
package app.selfie.core.cache;

public class StickerCacheA extends StickerCache {
    private static final StickerCacheA instance = new StickerCacheA();

    public static StickerCacheA getInstance() {
        return instance;
    }
}
