/*
 * Callback that reports permission results as granted or denied lists of names, and an implementer
 * must supply all three methods.
 */
package com.quavotro.assistant.listener;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermission);
}
