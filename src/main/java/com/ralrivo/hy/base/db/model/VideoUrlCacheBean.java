/*
 * Holds one cached video entry as an ObjectBox record: videoId, thumb, source_site, input, url,
 * headerJson and type, all strings that may be null. VideoUrlCacheBeanCursor writes these objects
 * into the store, and VideoUrlCacheBean_ describes their properties for queries.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/** A record kept in the ObjectBox store (see VideoUrlCacheBean_ and VideoUrlCacheBeanCursor). */
@Entity
public class VideoUrlCacheBean {

    /**
     * Store key. 0 marks an object not yet stored, and the cursor's put writes the assigned id
     * back through setId.
     */
    @Id
    private long id;
    /**
     * Any of these strings may be null; a null is simply not written to the record.
     */
    private String videoId;
    private String thumb;
    private String source_site;
    private String input;
    private String url;
    /**
     * Kept as a single string; nothing in this class parses it.
     */
    private String headerJson;
    private String type;

    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }


    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getThumb() {
        return thumb;
    }


    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSource_site() {
        return source_site;
    }


    public void setSource_site(String source_site) {
        this.source_site = source_site;
    }

    public String getInput() {
        return input;
    }


    public void setInput(String input) {
        this.input = input;
    }

    public String getUrl() {
        return url;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeaderJson() {
        return headerJson;
    }


    public void setHeaderJson(String headerJson) {
        this.headerJson = headerJson;
    }

    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }
}
