/*
 * Maps the public instance fields of a Dto to and from three forms: ContentValues for a database
 * row, a map of String values, and a Parcel. Each method walks clazz.getFields(), skips any field
 * whose Field.toString() text contains " static " or " final ", and skips any field whose type is
 * in the Dto's getExcludeStoreType() list. Only int, long, boolean, double and float (primitive or
 * wrapper) and String are handled; any other type throws RuntimeException. writeToParcel and
 * readFromParcel form a pair: the reader consumes values in the same field order and type sequence
 * the writer produced, so both must see the same class and exclusion list.
 */
package com.dalranix.core.utils;

import android.content.ContentValues;
import android.os.Parcel;

import com.dalranix.core.db.Dto;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Dto utility class
 *
 */
public class DtoUtil {
    /**
     * Copies the public, non-static, non-final fields of <dto> into ContentValues
     */
    public static ContentValues convertToContentValues(Dto dto) {
        try {
            ContentValues contentValues = new ContentValues();
            // getFields returns every public field, inherited ones included, so public superclass
            // fields of the Dto are stored as well.
            Class<? extends Dto> clazz = dto.getClass();
            Field[] fields = clazz.getFields();
            // A null exclusion list means no type is skipped; a type in the list drops every field
            // of that type, not a single field.
            List<Class<?>> excludeStoreTypes = dto.getExcludeStoreType();
            for (Field field : fields) {
                String fieldDescription = field.toString();
                // Field.toString() begins with the modifiers, as in "public static final int ...",
                // so this text test keeps only fields that are neither static nor final.
                if (!fieldDescription.contains(" static ") && !fieldDescription.contains(" final ")) {
                    Class<?> fieldType = field.getType();
                    if (excludeStoreTypes == null || !excludeStoreTypes.contains(fieldType)) {
                        // For a primitive field, get returns the boxed value, so an int field
                        // holding 5 arrives as Integer 5 and the casts below work for primitive
                        // and wrapper fields alike; a null wrapper is put as a null column value.
                        Object object = field.get(dto);
                        if (Integer.class.equals(fieldType) || "int".equals(fieldType.getName())) {
                            contentValues.put(field.getName(), (Integer) object);
                        } else if (String.class.equals(fieldType)) {
                            contentValues.put(field.getName(), (String) object);
                        } else if (Long.class.equals(fieldType) || "long".equals(fieldType.getName())) {
                            contentValues.put(field.getName(), (Long) object);
                        } else if (Boolean.class.equals(fieldType) || "boolean".equals(fieldType.getName())) {
                            // Booleans are stored as the text "true" or "false", which
                            // readFromData turns back with Boolean.valueOf; a null Boolean is
                            // stored as null.
                            contentValues.put(field.getName(), object == null ? null : object.toString());
                        } else if (Double.class.equals(fieldType) || "double".equals(fieldType.getName())) {
                            contentValues.put(field.getName(), (Double) object);
                        } else if (Float.class.equals(fieldType) || "float".equals(fieldType.getName())) {
                            contentValues.put(field.getName(), (Float) object);
                        } else {
                            // Reached for any other public field type, such as a Date or a nested
                            // Dto, unless that type is excluded; the whole conversion then fails.
                            throw new RuntimeException("can't support for type " + fieldType.getName());
                        }
                    }
                }
            }
            return contentValues;
        } catch (IllegalAccessException dx) {
            throw new RuntimeException(dx.getMessage());
        }
    }


    /**
     * Data to create the corresponding object by passing the <data>
     *
     * @param data
     * @param clazz
     */
    public static Dto readFromData(HashMap data, Class<?> clazz) {
        try {
            Field[] fields = clazz.getFields();
            // clazz must be a Dto subtype with a public no-argument constructor, or the reflective
            // call or the cast fails and the catch below turns it into a RuntimeException; this
            // new instance also supplies the exclusion list.
            Dto dto = (Dto) clazz.getConstructor().newInstance();
            List<Class<?>> excludeStoreTypes = dto.getExcludeStoreType();
            for (Field field : fields) {
                String fieldDescription = field.toString();
                if (!fieldDescription.contains(" static ") && !fieldDescription.contains(" final ")) {
                    Class<?> fieldType = field.getType();
                    if (excludeStoreTypes == null || !excludeStoreTypes.contains(fieldType)) {
                        if (Integer.class.equals(fieldType) || "int".equals(fieldType.getName())) {
                            // A key missing from data leaves the field at its constructor value;
                            // every non-String value taken from the map is cast to String, so the
                            // map must hold text.
                            if (data.containsKey(field.getName())) {
                                String value = (String) data.get(field.getName());
                                // For a wrapper field, null or "" becomes null rather than 0. For
                                // example, "42" becomes 42 and "" becomes null. A primitive field
                                // keeps the value the constructor gave it.
                                field.set(dto, value != null && !"".equals(value) ? Integer.valueOf(value) : fieldType.isPrimitive() ? field.get(dto) : null);
                            }
                        } else if (String.class.equals(fieldType)) {
                            if (data.containsKey(field.getName())) {
                                // The map value is assigned as is, so a null value sets the field
                                // to null.
                                field.set(dto, data.get(field.getName()));
                            }
                        } else if (Long.class.equals(fieldType) || "long".equals(fieldType.getName())) {
                            if (data.containsKey(field.getName())) {
                                String value = (String) data.get(field.getName());
                                // Same rule as the int case: "123" becomes 123L, while null or ""
                                // gives null for a Long field and keeps the current value of a
                                // long field.
                                field.set(dto, value != null && !"".equals(value) ? Long.valueOf(value) : fieldType.isPrimitive() ? field.get(dto) : null);
                            }
                        } else if (Boolean.class.equals(fieldType) || "boolean".equals(fieldType.getName())) {
                            if (data.containsKey(field.getName())) {
                                // Boolean.valueOf ignores case and yields false for anything but
                                // "true", null included, so a Boolean field read from a null value
                                // becomes false rather than null.
                                field.set(dto, Boolean.valueOf((String) data.get(field.getName())));
                            }
                        } else if (Double.class.equals(fieldType) || "double".equals(fieldType.getName())) {
                            if (data.containsKey(field.getName())) {
                                String value = (String) data.get(field.getName());
                                // Same null-or-empty rule as the int case; "1.5" parses to 1.5,
                                // and a text that does not parse throws NumberFormatException,
                                // which the catch below rethrows.
                                field.set(dto, value != null && !"".equals(value) ? Double.valueOf(value) : fieldType.isPrimitive() ? field.get(dto) : null);
                            }
                        } else if (Float.class.equals(fieldType) || "float".equals(fieldType.getName())) {
                            if (data.containsKey(field.getName())) {
                                String value = (String) data.get(field.getName());
                                field.set(dto, value != null && !"".equals(value) ? Float.valueOf(value) : fieldType.isPrimitive() ? field.get(dto) : null);
                            }
                        } else {
                            throw new RuntimeException("can't support for type " + fieldType.getName());
                        }
                    }
                }
            }
            return dto;
        } catch (Exception e) {
            // Any failure, from reflection, parsing or a cast, is printed and rethrown with only
            // its message.
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }


    /**
     * Out the incoming object to create an object based on the <in>
     *
     * @param in
     * @param clazz
     */
    public static Dto readFromParcel(Parcel in, Class<?> clazz) {
        try {
            Field[] fields = clazz.getFields();
            // As in readFromData, a public no-argument constructor is required, and the exclusion
            // list comes from this fresh instance, so it must match the one the writing object
            // reported.
            Dto dto = (Dto) clazz.getConstructor().newInstance();
            List<Class<?>> excludeStoreTypes = dto.getExcludeStoreType();
            for (Field field : fields) {
                String fieldDescription = field.toString();
                if (!fieldDescription.contains(" static ") && !fieldDescription.contains(" final ")) {
                    Class<?> fieldType = field.getType();
                    if (excludeStoreTypes == null || !excludeStoreTypes.contains(fieldType)) {
                        if (Integer.class.equals(fieldType) || "int".equals(fieldType.getName())) {
                            // Values are read in the same field order that writeToParcel wrote
                            // them; one field read with a different type shifts every later read.
                            field.set(dto, in.readInt());
                        } else if (String.class.equals(fieldType)) {
                            // A null String was written as "", so it comes back as "" rather than
                            // null.
                            field.set(dto, in.readString());
                        } else if (Long.class.equals(fieldType) || "long".equals(fieldType.getName())) {
                            // A null Integer, Long, Double or Float was written as zero, so after
                            // a round trip it reads as 0 rather than null.
                            field.set(dto, in.readLong());
                        } else if (Boolean.class.equals(fieldType) || "boolean".equals(fieldType.getName())) {
                            // The writer stores a boolean as one byte, 1 for true and 0 for false
                            // or null, so only 1 yields true.
                            field.set(dto, in.readByte() == 1);
                        } else if (Double.class.equals(fieldType) || "double".equals(fieldType.getName())) {
                            field.set(dto, in.readDouble());
                        } else if (Float.class.equals(fieldType) || "float".equals(fieldType.getName())) {
                            field.set(dto, in.readFloat());
                        } else {
                            throw new RuntimeException("can't support for type " + fieldType.getName());
                        }
                    }
                }
            }
            return dto;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }


    /**
     * To serialize to objects
     *
     * @param out
     * @param dto     the object to to serialize
     */
    public static void writeToParcel(Parcel out, Dto dto) {
        try {
            Field[] fields = dto.getClass().getFields();
            List<Class<?>> excludeStoreTypes = dto.getExcludeStoreType();
            for (Field field : fields) {
                String fieldDescription = field.toString();
                if (!fieldDescription.contains(" static ") && !fieldDescription.contains(" final ")) {
                    Class<?> fieldType = field.getType();
                    if (excludeStoreTypes == null || !excludeStoreTypes.contains(fieldType)) {
                        // For a primitive field this is the boxed value, so the instanceof tests
                        // below match int and Integer fields alike; only a null wrapper takes a
                        // zero branch.
                        Object object = field.get(dto);
                        if (Integer.class.equals(fieldType) || "int".equals(fieldType.getName())) {
                            if (object!=null && object instanceof Integer) {
                                out.writeInt((Integer) object);
                            } else {
                                // A null Integer is written as 0 so that each field still writes
                                // exactly one int and the reader's sequence stays aligned.
                                out.writeInt(0);
                            }
                        } else if (String.class.equals(fieldType)) {
                            if (object!=null && object instanceof String) {
                                out.writeString((String) object);
                            } else {
                                out.writeString("");
                            }
                        } else if (Long.class.equals(fieldType) || "long".equals(fieldType.getName())) {
                            if (object != null && object instanceof Long) {
                                out.writeLong((Long) object);
                            } else {
                                out.writeLong(0);
                            }
                        } else if (Boolean.class.equals(fieldType) || "boolean".equals(fieldType.getName())) {
                            if (object != null && object instanceof Boolean) {
                                out.writeByte((byte) ((Boolean) object ? 1 : 0));
                            } else {
                                out.writeByte((byte) 0);
                            }
                        } else if (Double.class.equals(fieldType) || "double".equals(fieldType.getName())) {
                            if (object != null && object instanceof Double) {
                                out.writeDouble((Double) object);
                            } else {
                                out.writeDouble(0);
                            }
                        } else if (Float.class.equals(fieldType) || "float".equals(fieldType.getName())) {
                            if (object != null && object instanceof Float) {
                                out.writeFloat((Float) object);
                            } else {
                                out.writeFloat(0f);
                            }
                        } else {
                            // An unsupported type aborts mid-write, after earlier fields have
                            // already gone into the Parcel.
                            throw new RuntimeException("can't support for type " + fieldType.getName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
}
