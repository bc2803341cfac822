package com.intellij.openapi.command;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/** Stand-in for IntelliJ IDEA's WriteCommandAction: runs a PSI change as a write action, without undo. */
public abstract class WriteCommandAction {
    public abstract static class Simple {
        /**
         * The project and files are ignored, unlike IntelliJ, which runs its command with them.
         */
        public Simple(Project project, PsiFile... files) {
        }

        protected abstract void run() throws Throwable;

        public void execute() {
            ApplicationManager.getApplication().runWriteAction(() -> {
                try {
                    run();
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            });
        }
    }
}
