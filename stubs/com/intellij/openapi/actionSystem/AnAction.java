package com.intellij.openapi.actionSystem;

/** Stand-in for IntelliJ IDEA's AnAction: an action the IDE runs from a menu. */
public abstract class AnAction {
    public abstract void actionPerformed(AnActionEvent e);
}
