/*
 * Holds one eagerly created StickerCacheC, shared by every caller in the process.
 */
package app.selfie.core.cache;

public class StickerCacheC extends StickerCache {
    private static final StickerCacheC instance = new StickerCacheC();

    public static StickerCacheC getInstance() {
        return instance;
    }
}
