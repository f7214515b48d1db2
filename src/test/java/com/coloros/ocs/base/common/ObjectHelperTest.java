/*
 * Checks the format of ObjectHelper's toString builder on a nested class that has no fields, and
 * its refusal of a null object.
 */
package com.coloros.ocs.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectHelperTest {

    static final class Lesson {
    }

    @Test
    public void toStringHelperListsTheFieldsInOrderAndRefusesNull() {
        // The simple class name comes first, then the fields in the order they were added; a null
        // value prints as null.
        assertEquals("Lesson{id=7, title=null}",
                ObjectHelper.toStringHelper(new Lesson()).addField("id", 7).addField("title", null).toString());
        assertEquals("Lesson{}", ObjectHelper.toStringHelper(new Lesson()).toString());
        // A null object is refused at once, with a NullPointerException carrying the fixed message
        // "null reference".
        assertEquals("null reference", assertThrows(NullPointerException.class, () -> ObjectHelper.toStringHelper(null)).getMessage());
    }
}
