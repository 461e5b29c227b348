/*
 * Holds one eagerly created StickerCacheD, shared by every caller in the process.
 */
package app.selfie.core.cache;

public class StickerCacheD extends StickerCache {
    private static final StickerCacheD instance = new StickerCacheD();

    public static StickerCacheD getInstance() {
        return instance;
    }
}
