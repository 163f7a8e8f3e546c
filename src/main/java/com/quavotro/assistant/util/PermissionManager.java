/*
 * Asks the user for one runtime permission through Dexter and reports the outcome to an
 * OnPermissionListener. A grant calls onAccept. A denial first shows the activity's denied dialog
 * naming the feature, then calls onRefuse.
 */
package com.quavotro.assistant.util;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.quavotro.assistant.activity.BaseActivity;

/**
 * 申请一个权限：允许时 onAccept；拒绝时提示去设置里打开（name 为权限的名称，如“摄像头”）并 onRefuse
 */
public class PermissionManager {

    public interface OnPermissionListener {
        void onAccept();

        void onRefuse();
    }

    /**
     * The request starts inside the constructor, so creating the object is the request. listener
     * must not be null.
     */
    public PermissionManager(final BaseActivity activity, String permission, final String name,
                             final OnPermissionListener listener) {
        Dexter.withActivity(activity)
                .withPermission(permission)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        listener.onAccept();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // The message is "此功能需要" plus name plus "权限"; name 摄像头 gives 此功能需要摄像头权限.
                        activity.showDeniedDialog("此功能需要" + name + "权限");
                        listener.onRefuse();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight on to the system dialog again without first showing an
                        // explanation.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Dexter 在它自己的界面里收到结果，这里没有要做的
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
