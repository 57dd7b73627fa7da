// Stand-in for ObjectBox's BoxStoreBuilder: the entities and directory of a store.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entityInfos = new ArrayList<>();
    private File baseDirectory;
    private File directory;
    private String name = "objectbox";

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfos.add(entityInfo);
    }

    /** The store goes in the app's files directory, under objectbox/. */
    public BoxStoreBuilder androidContext(Object context) {
        baseDirectory = new File(((Context) context).getFilesDir(), "objectbox");
        return this;
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStoreBuilder baseDirectory(File baseDirectory) {
        this.baseDirectory = baseDirectory;
        return this;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStore build() {
        if (model == null || model.length == 0) throw new IllegalStateException("Model is missing");
        File dir = directory != null ? directory : new File(baseDirectory != null ? baseDirectory : new File("objectbox"), name);
        // This stub writes nothing to dir. The data lives in memory, keyed by this path, for the
        // life of the process. ObjectBox keeps its database files in that directory.
        return new BoxStore(dir.getAbsolutePath(), entityInfos);
    }
}
