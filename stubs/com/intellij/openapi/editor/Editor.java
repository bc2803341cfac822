package com.intellij.openapi.editor;

/** Stand-in for IntelliJ IDEA's Editor: only its caret. */
public interface Editor {
    CaretModel getCaretModel();
}
