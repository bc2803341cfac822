package com.intellij.openapi.actionSystem;

/** Stand-in for IntelliJ IDEA's DataKey: a typed key into an action's data context. */
public final class DataKey<T> {
    public static <T> DataKey<T> create(String name) {
        // The name is ignored and each call makes a new key, unlike IntelliJ, which reuses one key
        // per name.
        return new DataKey<>();
    }
}
