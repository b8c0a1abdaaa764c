/*
 * Checks the typed JSON readers against one JsonSource whose fields are strings. Each reader
 * parses the named field and returns the given default when the field is missing, empty or of the
 * wrong type.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JsonReadersTest {
    private final JsonSource source = new JsonSource()
            .setJson("{\"on\":\"TRUE\",\"empty\":\"\",\"count\":\"42\",\"ratio\":\"4.2\",\"name\":\"banner\",\"obj\":{\"a\":1}}");

    @Test
    public void readsValuesAndFallsBackToDefaults() {
        assertTrue(new JsonBooleanReader().getBoolean(source, "on", false));
        // An empty string does not count as false; the default, true here, is returned instead.
        assertTrue(new JsonBooleanReader().getBoolean(source, "empty", true));
        assertFalse(new JsonBooleanReader().getBoolean(source, "missing", false));

        assertEquals(42, new JsonIntReader().getInt(source, "count", 7));
        // "4.2" does not parse as an int, so the default 7 is returned.
        assertEquals(7, new JsonIntReader().getInt(source, "ratio", 7));
        assertEquals(7, new JsonIntReader().getInt(source, "missing", 7));

        assertEquals("banner", new JsonStringReader().getString(source, "name", "dflt"));
        assertEquals("dflt", new JsonStringReader().getString(source, "empty", "dflt"));

        assertEquals(1, new JsonObjectReader().getJsonObject(source, "obj").optInt("a"));
        // A string field is not an object, so null is returned rather than a default.
        assertNull(new JsonObjectReader().getJsonObject(source, "name"));
        assertNull(new JsonObjectReader().getJsonObject(source, "missing"));
    }

    @Test
    public void keepsOnlyTheFirstJson() {
        // Setting other JSON through a second JsonSource must leave source answering 42, not 1.
        new JsonSource().setJson("{\"count\":\"1\"}");
        assertEquals(42, new JsonIntReader().getInt(source, "count", 7));
    }
}
