// Stand-in for the chat SDK: where chat images and voice files are kept on the device.
package com.hyphenate.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        return new File(Environment.getExternalStorageDirectory(), "chat/image");
    }

    public File getVoicePath() {
        return new File(Environment.getExternalStorageDirectory(), "chat/voice");
    }
}
