/*
 * Decides which fields the Thrift annotation action leaves without a ThriftField annotation.
 */
package com.ht.utils;

import com.intellij.psi.PsiField;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;

import java.util.Objects;

public class ThriftFieldUtil {

    /**
     * 判断类成员变量是否有final static 说明符
     */
    public static boolean ignoreField(PsiField field) {
        PsiModifierList modifierList = field.getModifierList();
        if (Objects.isNull(modifierList)) {
            return false;
        }
        // Either modifier alone is enough, so static non-final and final instance fields are also
        // skipped. A field with no modifier list is kept.
        return modifierList.hasModifierProperty(PsiModifier.FINAL) ||modifierList.hasModifierProperty(PsiModifier.STATIC);
    }
}
