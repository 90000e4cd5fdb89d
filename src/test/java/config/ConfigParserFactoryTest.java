/*
 * Checks that the parser from ConfigParserFactory walks data.customer.audiences.edges and returns,
 * in response order, the name of each node whose state is exactly qualified, skipping
 * not_qualified.
 */
package config;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class ConfigParserFactoryTest {
    @Test
    public void createdParserListsQualifiedSegments() {
        String response = "{\"data\":{\"customer\":{\"audiences\":{\"edges\":["
                + "{\"node\":{\"name\":\"a\",\"state\":\"qualified\"}},"
                + "{\"node\":{\"name\":\"b\",\"state\":\"not_qualified\"}},"
                + "{\"node\":{\"name\":\"c\",\"state\":\"qualified\"}}]}}}}";
        assertEquals(Arrays.asList("a", "c"), ConfigParserFactory.createParser().parse(response));
    }
}
