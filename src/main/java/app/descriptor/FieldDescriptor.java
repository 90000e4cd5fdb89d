/*
 * Holds a field's name and its annotations, indexed by annotation type, for lookup by a writer. A
 * descriptor is made either directly by name with no annotations, or through Builder. The builder
 * collects annotations and, on build, copies them into an unmodifiable map. Equality and hashing
 * use both the name and the annotation map, so two descriptors with the same name but different
 * annotations differ.
 */
package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  public String getName() {
    return name;
  }

  @SuppressWarnings("unchecked")
  public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
    // Returns null when no annotation of that type was added.
    return (T) annotations.get(annotationClass);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return this.name.equals(that.name) && this.annotations.equals(that.annotations);
  }

  @Override
  public int hashCode() {
    // The name hash is multiplied by 31 and added to the map hash, matching the two fields equals
    // compares.
    return name.hashCode() * 31 + annotations.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{" + "name=" + name + ", properties=" + annotations.values() + '}';
  }

  private FieldDescriptor(String name, Map<Class<? extends Annotation>, Annotation> annotations) {
    this.name = name;
    this.annotations = annotations;
  }

  private final String name;
  private final Map<Class<? extends Annotation>, Annotation> annotations;

  
  public static final class Builder {
    Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      return new FieldDescriptor(
          name,
          annotations == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(annotations)));
    }

    public Builder addAnnotation(Annotation annotation) {
      if (annotations == null) {
        annotations = new HashMap<>();
      }
      // Keyed by annotationType(), so a second annotation of the same type replaces the first.
      annotations.put(annotation.annotationType(), annotation);
      return this;
    }

    private final String name;
    private Map<Class<? extends Annotation>, Annotation> annotations = null;
  }
}
