package com.intellij.openapi.actionSystem;

/** Stand-in for IntelliJ IDEA's Presentation: whether an action is enabled. */
public class Presentation {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
