/*
 * Copies an object's public fields to and from a class_2487, using each field's name as the key.
 * Six value types are handled (int, boolean, float, double, long and String), and fields of any
 * other type are passed over in both directions. save and load must be given objects of the same
 * class so the keys line up.
 */
package net.selreren.api.network.variables;

import java.lang.reflect.Field;

import net.minecraft.class_2487;

public class ReflectionNBTHandler {

    public static class_2487 save(Object obj) {
        class_2487 tag = new class_2487();

        // getFields lists public fields only, including inherited and static ones; non-public
        // fields never reach the tag.
        for (Field field : obj.getClass().getFields()) {
            try {
                // Reflection boxes primitives, so an int field arrives as an Integer and takes the
                // first branch. A null String matches no branch and writes nothing.
                Object value = field.get(obj);

                if (value instanceof Integer i) {
                    tag.method_10569(field.getName(), i);
                } else if (value instanceof Boolean b) {
                    tag.method_10556(field.getName(), b);
                } else if (value instanceof Float f) {
                    tag.method_10548(field.getName(), f);
                } else if (value instanceof Double d) {
                    tag.method_10549(field.getName(), d);
                } else if (value instanceof Long l) {
                    tag.method_10544(field.getName(), l);
                } else if (value instanceof String s) {
                    tag.method_10582(field.getName(), s);
                }

            } catch (IllegalAccessException ignored) {}
        }

        // An object with no public fields of these six types gives an empty tag.
        return tag;
    }

    public static void load(Object obj, class_2487 tag) {
        for (Field field : obj.getClass().getFields()) {
            try {
                // Matching is on the declared field type. A final field makes the setter throw
                // IllegalAccessException, which is swallowed, so that field keeps its value.
                if (field.getType() == int.class) {
                    field.setInt(obj, tag.method_10550(field.getName()));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(obj, tag.method_10577(field.getName()));
                } else if (field.getType() == float.class) {
                    field.setFloat(obj, tag.method_10583(field.getName()));
                } else if (field.getType() == double.class) {
                    field.setDouble(obj, tag.method_10574(field.getName()));
                } else if (field.getType() == long.class) {
                    field.setLong(obj, tag.method_10537(field.getName()));
                } else if (field.getType() == String.class) {
                    field.set(obj, tag.method_10558(field.getName()));
                }

            } catch (IllegalAccessException ignored) {}
        }
    }
}
