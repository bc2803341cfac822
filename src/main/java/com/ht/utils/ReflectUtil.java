/*
 * Static helpers that build JavaBean-style accessor names by capitalizing the first character of a
 * field name behind a prefix, plus a digit-only check used on annotation values.
 */
package com.ht.utils;

import com.intellij.psi.PsiField;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ht.consts.Constants.GETTER_PREFIX;
import static com.ht.consts.Constants.SETTER_PREFIX;

public final class ReflectUtil {
    /**
     * The whole string must match, so "12" passes while "-1" and "1a" fail.
     */
    private static final Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * Requires a non-empty name; for example, "count" becomes "Count".
     */
    public static String upperCaseFirst(String fieldName) {
        return fieldName.substring(0,1).toUpperCase()+fieldName.substring(1);
    }

    public static boolean isNumeric(String str){
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    public static String getterMethodName(PsiField field){
        String result = null;
        // Only primitive boolean gets the is prefix; a boxed Boolean still gets get.
        if(field.getType().getPresentableText().equals("boolean")) {
            result = "is";
        }else{
            result = GETTER_PREFIX;
        }
        return result + upperCaseFirst(field.getName());
    }

    public static String setterMethodName(PsiField field){
        return SETTER_PREFIX + upperCaseFirst(field.getName());
    }

    public static String getterMethodName(String fieldName){
        return GETTER_PREFIX + upperCaseFirst(fieldName);
    }

    public static String setterMethodName(String fieldName){
        return SETTER_PREFIX + upperCaseFirst(fieldName);
    }

}
