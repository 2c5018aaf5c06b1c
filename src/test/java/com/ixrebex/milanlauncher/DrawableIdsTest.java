/*
 * Checks by reflection that the constants in DrawableIds have the same names and values as the
 * generated R.drawable class.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class DrawableIdsTest {

    @Test
    public void drawableIdsMatchTheIdsThatAaptGives() throws Exception {
        // Comparing the whole maps catches a missing, an extra or a renumbered id in one
        // assertion.
        assertEquals(constants(DrawableIds.class), constants(R.drawable.class));
    }

    private static Map<String, Integer> constants(Class<?> type) throws IllegalAccessException {
        // A TreeMap sorts the entries by name, so a failed assertion prints both sides in the same
        // order.
        Map<String, Integer> values = new TreeMap<String, Integer>();
        for (Field field : type.getDeclaredFields()) {
            // Only static int fields are taken, so any other field that reflection lists is left
            // out.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                values.put(field.getName(), field.getInt(null));
            }
        }
        return values;
    }
}
