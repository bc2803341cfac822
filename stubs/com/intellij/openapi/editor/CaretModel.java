package com.intellij.openapi.editor;

/** Stand-in for IntelliJ IDEA's CaretModel: only the caret's offset in the file. */
public interface CaretModel {
    int getOffset();
}
