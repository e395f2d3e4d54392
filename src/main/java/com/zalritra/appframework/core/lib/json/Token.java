/*
 * Byte codes for PropertyField.token() that tell setFieldValues how to convert a value's string
 * form; STRING is the default.
 */
package com.zalritra.appframework.core.lib.json;

public abstract class Token {

    public static final byte INT = 1;
    public static final byte LONG = 2;
    public static final byte STRING = 3;
    public static final byte STRING_ARRAY = 4;
    public static final byte DOUBLE = 5;
    public static final byte FLOAT = 6;
    public static final byte BOOLEAN = 7;
}
