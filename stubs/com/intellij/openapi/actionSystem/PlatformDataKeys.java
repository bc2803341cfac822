package com.intellij.openapi.actionSystem;

import com.intellij.openapi.editor.Editor;

/** Stand-in for IntelliJ IDEA's PlatformDataKeys: only the key the plug-in reads. */
public class PlatformDataKeys {
    public static final DataKey<Editor> EDITOR = DataKey.create("editor");
}
