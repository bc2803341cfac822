/*
 * Checks ReflectUtil's accessor names for fields of parsed source and for plain names, and its
 * digit check.
 */
package com.ht.utils;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiJavaFile;
import ide.StandInIde;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReflectUtilTest {
    @Test
    public void accessorNames() {
        PsiClass user = ((PsiJavaFile) StandInIde.parse("User.java",
                "class User { boolean active; Boolean deleted; String name; }")).getClasses()[0];
        assertEquals("isActive", ReflectUtil.getterMethodName(user.findFieldByName("active", false)));
        // Only primitive boolean takes the is prefix, while boxed Boolean gets get, like any other
        // type.
        assertEquals("getDeleted", ReflectUtil.getterMethodName(user.findFieldByName("deleted", false)));
        assertEquals("getName", ReflectUtil.getterMethodName(user.findFieldByName("name", false)));
        assertEquals("setActive", ReflectUtil.setterMethodName(user.findFieldByName("active", false)));
        // The String overloads work from the name alone, so the first letter is capitalised with
        // no field type to consult.
        assertEquals("getAge", ReflectUtil.getterMethodName("age"));
        assertEquals("setAge", ReflectUtil.setterMethodName("age"));
    }

    @Test
    public void isNumericTakesDigitsOnly() {
        assertTrue(ReflectUtil.isNumeric("42"));
        // Only strings made of digits pass, so a name like ID fails.
        assertFalse(ReflectUtil.isNumeric("ID"));
    }
}
