/*
 * Shared string constants: generation labels, the get and set accessor prefixes, and the Thrift
 * annotation names that the annotation action both inserts and searches for in annotation text.
 */
package com.ht.consts;

public class Constants {
    public static final String GENERATE_GETTER = "Generate Getter";
    public static final String GENERATE_SETTER = "Generate Setter";
    public static final String GENERATE_ALL = "Generate All";
    public static final String GENERATE_Accessort = "Generate Accessort";
    public static final String GETTER_PREFIX = "get";
    public static final String SETTER_PREFIX = "set";
    public static final String THRIFT_STRUCT = "ThriftStruct";
    public static final String THRIFT_FIELD = "ThriftField";

}
