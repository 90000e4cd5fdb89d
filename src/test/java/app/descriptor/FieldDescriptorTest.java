/*
 * Checks that a field descriptor keeps at most one annotation per annotation type, finds it by
 * type, and counts annotations in equals and hashCode. The nested Tag annotation sits on two
 * static fields, so the tag helper can read back real annotation instances with values 1 and 2 by
 * field name through reflection.
 */
package app.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

public class FieldDescriptorTest {

    /**
     * Runtime retention is required, because without it getAnnotation in the tag helper would
     * return null.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {
        int value();
    }

    @Tag(1) static int one;
    @Tag(2) static int two;

    private static Tag tag(String field) throws Exception {
        return FieldDescriptorTest.class.getDeclaredField(field).getAnnotation(Tag.class);
    }

    @Test
    public void annotationsAreKeyedByTypeAndPartOfEquality() throws Exception {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("price").addAnnotation(tag("one"));
        FieldDescriptor first = builder.build();
        assertEquals(1, first.getAnnotation(Tag.class).value());
        assertNull(first.getAnnotation(Retention.class));
        // The only difference from the plain named descriptor is the Tag annotation, so
        // annotations must take part in equality; a builder given none equals the plain one.
        assertNotEquals(FieldDescriptor.of("price"), first);
        assertEquals(FieldDescriptor.of("price"), FieldDescriptor.builder("price").build());

        // A second annotation of the same type replaces the first; descriptors built before keep theirs.
        FieldDescriptor second = builder.addAnnotation(tag("two")).build();
        assertEquals(2, second.getAnnotation(Tag.class).value());
        assertEquals(1, first.getAnnotation(Tag.class).value());
        assertEquals(second, FieldDescriptor.builder("price").addAnnotation(tag("two")).build());
        assertEquals(second.hashCode(), FieldDescriptor.builder("price").addAnnotation(tag("two")).build().hashCode());
    }
}
