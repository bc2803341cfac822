/*
 * Adds Thrift annotations to the class around the editor caret. The class gets a ThriftStruct
 * annotation if none of its annotations already mentions one. Each instance field without a
 * ThriftField annotation gets one with a new numeric id. Ids continue past the highest numeric
 * ThriftField value found in the class and, recursively, in all its supertypes. The struct and
 * field edits run together inside one write command.
 */
package com.ht;

import com.ht.utils.ReflectUtil;
import com.ht.utils.ThriftFieldUtil;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationParameterList;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiNameValuePair;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.CollectionListModel;

import java.util.List;
import java.util.Objects;

import static com.ht.consts.Constants.THRIFT_FIELD;
import static com.ht.consts.Constants.THRIFT_STRUCT;

public class ThriftFieldsOnField extends AnAction {
    @Override
    public void actionPerformed(AnActionEvent e) {
        PsiElement curElement = getPsiElement(e);
        if (null != curElement) {
            // Any element in a class body resolves to the innermost enclosing class, so a caret
            // inside a nested class targets that nested class. A caret outside any class ends the
            // action silently.
            PsiClass parentOfType = PsiTreeUtil.getParentOfType(curElement, PsiClass.class);
            if (Objects.isNull(parentOfType)) {
                return;
            }
            addThriftAnnotations(parentOfType);
        }
    }

    private void addThriftAnnotations(PsiClass psiClass) {
        // PSI changes must happen inside a write command, and running both steps in one command
        // makes them a single undoable edit.
        WriteCommandAction.Simple action = new WriteCommandAction.Simple(psiClass.getProject(), psiClass.getContainingFile()) {

            @Override
            protected void run() throws Throwable {
                addThriftStruct(psiClass);
                createFieldAnnotation(psiClass);
            }
        };
        action.execute();
    }

    private void addThriftStruct(PsiClass psiClass) {
        PsiModifierList modifierList = psiClass.getModifierList();
        if (Objects.isNull(modifierList)) {
            return;
        }
        PsiAnnotation[] annotations = modifierList.getAnnotations();
        // Presence is checked by substring on the annotation's source text, so a qualified or
        // parameterized ThriftStruct annotation also counts and no duplicate is added.
        if (annotations.length > 0) {
            boolean hasThirftStruct = false;
            for (PsiAnnotation annotation : annotations) {
                String name = annotation.getText();
                if (name.contains(THRIFT_STRUCT)) {
                    hasThirftStruct = true;
                    break;
                }
            }
            if (hasThirftStruct) {
                return;
            }
            modifierList.addAnnotation(THRIFT_STRUCT);
        }else {
            modifierList.addAnnotation(THRIFT_STRUCT);
        }
    }

    private void createFieldAnnotation(PsiClass psiClass) {
        List<PsiField> fields = new CollectionListModel<>(psiClass.getFields()).getItems();
        // Example: a superclass whose highest ThriftField id is 3 and a local @ThriftField(5) give
        // max(3, 5) + 1 = 6, so the next two eligible fields get 6 and 7.
        int count = getSuperMaxThriftFieldValue(psiClass);
        count = Math.max(count, getMaxThriftFieldMaxValue(fields)) + 1;
        for (PsiField field : fields) {
            // Skipped fields, whether static, final or already annotated, consume no id, so the
            // new ids stay contiguous.
            if (annotationIgnoreField(field)) {
                continue;
            }
            field.getModifierList().addAnnotation(THRIFT_FIELD + "(" + count + ")");
            count++;
        }
    }

    private Integer getSuperMaxThriftFieldValue(PsiClass psiClass) {
        // This stays Integer.MIN_VALUE when there are no supertypes. That is harmless because the
        // caller takes the max with a local value that is at least 0.
        int maxValue = Integer.MIN_VALUE;
        for (PsiClass superClass : psiClass.getSupers()) {
            List<PsiField> fields = new CollectionListModel<>(superClass.getFields()).getItems();
            Integer value = getMaxThriftFieldMaxValue(fields);
            maxValue = Math.max(maxValue, value);
            // Recursion walks the whole supertype hierarchy, so ids from any ancestor count, not
            // only those in the direct parent.
            value = getSuperMaxThriftFieldValue(superClass);
            maxValue = Math.max(maxValue, value);
        }
        return maxValue;
    }

    private boolean annotationIgnoreField(PsiField field) {
        if (ThriftFieldUtil.ignoreField(field)) {
            return true;
        }
        PsiAnnotation[] annotations = field.getAnnotations();
        for (PsiAnnotation annotation : annotations) {
            String name = annotation.getText();
            if (name.contains(THRIFT_FIELD)) {
                return true;
            }
        }
        return false;
    }

    private PsiElement getPsiElement(AnActionEvent e) {
        PsiFile psiFile = e.getData(LangDataKeys.PSI_FILE);
        Editor editor = e.getData(PlatformDataKeys.EDITOR);
        if (null != psiFile && editor != null) {
            int offset = editor.getCaretModel().getOffset();
            return psiFile.findElementAt(offset);
        } else {
            // Without both a PSI file and an editor there is no caret to locate. The action is
            // greyed out, and the null return makes actionPerformed do nothing.
            e.getPresentation().setEnabled(false);
        }
        return null;
    }

    private Integer getMaxThriftFieldMaxValue(List<PsiField> psiFields) {
        Integer result = Integer.MIN_VALUE;
        for (PsiField m : psiFields) {
            PsiAnnotation annotation = findAnnotationOnField(m);
            if (annotation != null) {
                PsiAnnotationParameterList parameterList = annotation.getParameterList();
                for (PsiNameValuePair e : parameterList.getAttributes()) {
                    // Every attribute whose value text is all digits counts, so @ThriftField(4)
                    // and @ThriftField(value = 4) both contribute 4. Constant references are
                    // ignored.
                    if (e.getValue() != null && ReflectUtil.isNumeric(e.getValue().getText())) {
                        result = Math.max(result, Integer.parseInt(e.getValue().getText()));
                    }
                }
            }
        }
        // When no numeric id is found the result is 0, so a class with none starts numbering at 1.
        return result.equals(Integer.MIN_VALUE) ? 0 : result;
    }

    private PsiAnnotation findAnnotationOnField(PsiField psiField) {
        PsiModifierList modifierList = psiField.getModifierList();
        if (Objects.isNull(modifierList)) {
            return null;
        }
        PsiAnnotation[] annotations = modifierList.getAnnotations();
        for (PsiAnnotation psiAnnotation : annotations) {
            String name = psiAnnotation.getText();
            // Only the first annotation whose text contains ThriftField is returned for each
            // field.
            if (name.contains(THRIFT_FIELD)) {
                return psiAnnotation;
            }
        }
        return null;
    }
}
