/*
 * Writes VideoUrlCacheBean objects into the ObjectBox store. put reads the seven string fields and
 * pairs each with its property id, or with 0 when the value is null. It then sends them in two
 * native collect calls: the first opens the record, and the second completes it and returns the id
 * the store assigned. That id is then written back into the object.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "VideoUrlCacheBean".
 */
public final class VideoUrlCacheBeanCursor extends Cursor<VideoUrlCacheBean> {
    /**
     * Property ids are copied once from VideoUrlCacheBean_, so put does not look them up on every
     * call.
     */
    private static final int __ID_videoId = VideoUrlCacheBean_.videoId.id;
    private static final int __ID_thumb = VideoUrlCacheBean_.thumb.id;
    private static final int __ID_source_site = VideoUrlCacheBean_.source_site.id;
    private static final int __ID_input = VideoUrlCacheBean_.input.id;
    private static final int __ID_url = VideoUrlCacheBean_.url.id;
    private static final int __ID_headerJson = VideoUrlCacheBean_.headerJson.id;
    private static final int __ID_type = VideoUrlCacheBean_.type.id;

    /**
     * The same id getter instance that VideoUrlCacheBean_ hands to the store.
     */
    private static final VideoUrlCacheBean_.VideoUrlCacheBeanIdGetter ID_GETTER = VideoUrlCacheBean_.__ID_GETTER;

    public VideoUrlCacheBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoUrlCacheBean_.__INSTANCE, boxStore);
    }

    /**
     * Reads the key through the shared id getter, which returns the bean's id field.
     */
    @Override
    public final long getId(VideoUrlCacheBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(VideoUrlCacheBean entity) {
        // A null string gets id 0, which marks its slot as unused, so no value is written for it.
        String videoId = entity.getVideoId();
        int __id2 = videoId != null ? __ID_videoId : 0;
        String thumb = entity.getThumb();
        int __id3 = thumb != null ? __ID_thumb : 0;
        String source_site = entity.getSource_site();
        int __id4 = source_site != null ? __ID_source_site : 0;
        String input = entity.getInput();
        int __id5 = input != null ? __ID_input : 0;
        // The first of two calls is flagged PUT_FLAG_FIRST and given key 0. It carries four
        // strings, and the remaining three go in the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, videoId, __id3, thumb, __id4, source_site, __id5, input);

        String url = entity.getUrl();
        int __id6 = url != null ? __ID_url : 0;
        String headerJson = entity.getHeaderJson();
        int __id7 = headerJson != null ? __ID_headerJson : 0;
        String type = entity.getType();
        int __id8 = type != null ? __ID_type : 0;
        // The completing call passes the entity's own id (0 for a new object) and fills every
        // unused slot with 0 or null; its result is the record's id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id6, url, __id7, headerJson, __id8, type, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update this record instead of
        // adding a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Supplies cursors to ObjectBox and is reached through VideoUrlCacheBean_.__CURSOR_FACTORY.
     */
    @Internal
    static final class Factory implements CursorFactory<VideoUrlCacheBean> {
        @Override
        public Cursor<VideoUrlCacheBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VideoUrlCacheBeanCursor(tx, cursor, boxStore);
        }
    }
}
