package com.intellij.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for IntelliJ IDEA's CollectionListModel: a list model over the given items. */
public class CollectionListModel<T> {
    private final List<T> items;

    @SafeVarargs
    public CollectionListModel(T... items) {
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public List<T> getItems() {
        // This returns the live list, while IntelliJ's returns an unmodifiable view.
        return items;
    }
}
