package com.intellij.openapi.actionSystem;

import com.intellij.psi.PsiFile;

/** Stand-in for IntelliJ IDEA's LangDataKeys: only the key the plug-in reads. */
public class LangDataKeys {
    public static final DataKey<PsiFile> PSI_FILE = DataKey.create("psi.File");
}
