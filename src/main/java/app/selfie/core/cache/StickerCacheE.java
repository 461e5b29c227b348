/*
 * Holds one eagerly created StickerCacheE, shared by every caller in the process.
 */
package app.selfie.core.cache;

public class StickerCacheE extends StickerCache {
    private static final StickerCacheE instance = new StickerCacheE();

    public static StickerCacheE getInstance() {
        return instance;
    }
}
