/*
 * Parameterless callback that the implementer runs once password input is finished.
 */
package com.quavotro.assistant.userInteface;

public interface OnPasswordInputFinish {
    void inputFinish();
}
