// Stand-in for ObjectBox's ModelBuilder: the model (entities, property ids and types) as bytes.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/** The in-memory store takes what it needs from the EntityInfo classes; the model is kept as text. */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        model.append("lastEntity ").append(id).append('\n');
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        model.append("lastIndex ").append(id).append('\n');
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        model.append("lastRelation ").append(id).append('\n');
        return this;
    }

    public EntityBuilder entity(String name) {
        model.append("entity ").append(name);
        return new EntityBuilder();
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            model.append(" id=").append(id);
            return this;
        }

        /**
         * This stub ignores every uid argument and records nothing for lastPropertyId, and build
         * returns UTF-8 text, unlike ObjectBox, which encodes ids and uids into a binary
         * FlatBuffers model.
         */
        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            model.append(" flags=").append(flags);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            model.append("\n  property ").append(name).append(" type=").append(type);
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            model.append('\n');
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            model.append(" id=").append(id);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            model.append(" flags=").append(flags);
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            model.append(" index=").append(id);
            return this;
        }
    }
}
