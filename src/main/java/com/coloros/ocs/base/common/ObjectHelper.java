/*
 * Builds debug strings of the form SimpleName{key=value, ...} and compares references that may be
 * null. toStringHelper wraps a non-null target, each addField call appends one "key=value" entry
 * in call order, and toString joins the entries.
 */
package com.coloros.ocs.base.common;

import java.util.ArrayList;
import java.util.List;

public final class ObjectHelper {

    public static ToStringHelper toStringHelper(Object obj) {
        return new ToStringHelper(obj);
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls count as equal; a null first argument against a non-null second gives false
        // without calling equals.
        return a == b || (a != null && a.equals(b));
    }

    public static final class ToStringHelper {

        private List<String> fields;

        private Object target;

        public ToStringHelper(Object obj) {
            if (obj == null) {
                throw new NullPointerException("null reference");
            } else {
                target = obj;
                fields = new ArrayList<>();
            }
        }

        public final ToStringHelper addField(String key, Object value) {
            // A null key or value is written as the text "null" rather than being rejected.
            fields.add(Preconditions.checkNotEmpty(key + "=" + value));
            return this;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder(100);
            builder.append(target.getClass().getSimpleName());
            builder.append('{');
            int size = fields.size();
            for (int i = 0; i < size; i++) {
                builder.append(fields.get(i));
                // The separator goes only between entries, so fields a=1 and b=2 give "Name{a=1,
                // b=2}" and no fields give "Name{}".
                if (i < size - 1) {
                    builder.append(", ");
                }
            }
            builder.append('}');
            return builder.toString();
        }
    }
}
