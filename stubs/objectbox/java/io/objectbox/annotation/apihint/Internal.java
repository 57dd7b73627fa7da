// Stand-in for ObjectBox's @Internal: marks API meant for generated code only.
package io.objectbox.annotation.apihint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
