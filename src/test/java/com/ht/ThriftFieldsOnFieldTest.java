package com.ht;

import com.intellij.psi.PsiFile;
import ide.StandInIde;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ThriftFieldsOnFieldTest {
    private static String run(PsiFile file, String caretAt) throws Exception {
        StandInIde.registeredAction().actionPerformed(StandInIde.event(file, file.getText().indexOf(caretAt)));
        return file.getText();
    }

    @Test
    public void marksClassAndNumbersPlainFieldsFromOne() throws Exception {
        PsiFile file = StandInIde.parse("User.java", "public class User {\n    private String name;\n    int age;\n}\n");
        assertEquals("@ThriftStruct public class User {\n    @ThriftField(1)private String name;\n    @ThriftField(2)int age;\n}\n",
                run(file, "name"));
    }
}
