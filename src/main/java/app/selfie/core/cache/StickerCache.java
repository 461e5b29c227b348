/*
 * Holds a plain key-to-object map shared through subclass singletons; clear drops every entry.
 */
package app.selfie.core.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory sticker cache, emptied at every start.
 */
public class StickerCache {
    public final Map<String, Object> entries = new HashMap<>();

    public void clear() {
        entries.clear();
    }
}
