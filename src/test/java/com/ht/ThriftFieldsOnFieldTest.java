/*
 * Runs the action that plugin.xml registers on Java text parsed by StandInIde, with the caret at a
 * marker string, and checks the text it leaves: either @ThriftStruct on the class and @ThriftField
 * ids on plain fields, or no change at all.
 */
package com.ht;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.psi.PsiFile;
import ide.StandInIde;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ThriftFieldsOnFieldTest {
    /**
     * The action edits the file in place, so a second call sees the result of the first call.
     */
    private static String run(PsiFile file, String caretAt) throws Exception {
        StandInIde.registeredAction().actionPerformed(StandInIde.event(file, file.getText().indexOf(caretAt)));
        return file.getText();
    }

    @Test
    public void marksClassAndNumbersPlainFieldsFromOne() throws Exception {
        PsiFile file = StandInIde.parse("User.java", "public class User {\n    private String name;\n    int age;\n}\n");
        // With no ids present yet, numbering starts at 1 in field order, and each annotation is
        // inserted with no space before the field.
        assertEquals("@ThriftStruct public class User {\n    @ThriftField(1)private String name;\n    @ThriftField(2)int age;\n}\n",
                run(file, "name"));
    }

    @Test
    public void idsContinueAfterSupertypeIds() throws Exception {
        String out = run(StandInIde.parse("User.java", "class Base { @ThriftField(7) long id; }\n"
                + "class User extends Base { @ThriftField(2) String name; boolean active; Integer age; }\n"), "name");
        // Base holds 7, which is higher than User's 2, so the new ids are 8 and 9.
        assertTrue(out, out.contains("@ThriftField(8)boolean active; @ThriftField(9)Integer age;"));
    }

    @Test
    public void skipsStaticFinalAndAnnotatedFieldsAndCountsOnlyNumericIds() throws Exception {
        String text = "@ThriftStruct class User { static int a; final int b = 1; @ThriftField(ID) int c;"
                + " @ThriftField(2) int d; int e; }";
        PsiFile file = StandInIde.parse("User.java", text);
        String out = run(file, "int e");
        // Only d's 2 counts as an id, so e gets 3, and the existing @ThriftStruct is not added a
        // second time.
        assertEquals(text.replace(" int e;", " @ThriftField(3)int e;"), out);
        assertEquals(out, run(file, "int e"));
    }

    @Test
    public void caretOutsideAnyClassChangesNothing() throws Exception {
        String text = "package demo;\nclass User { int a; }\n";
        assertEquals(text, run(StandInIde.parse("User.java", text), "package"));
    }

    @Test
    public void noEditorDisablesTheAction() throws Exception {
        PsiFile file = StandInIde.parse("User.java", "class User { int a; }");
        AnActionEvent event = StandInIde.event(file, null);
        StandInIde.registeredAction().actionPerformed(event);
        assertFalse(event.getPresentation().isEnabled());
        assertEquals("class User { int a; }", file.getText());
    }
}
