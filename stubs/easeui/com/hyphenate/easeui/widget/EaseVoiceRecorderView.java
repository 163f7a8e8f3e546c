// Stand-in for the chat UI kit (EaseUI): the voice recorder shown while the speak button is held.
// Pressed, it starts a recording file; released, it closes the file and hands its path and length
// (whole seconds, at least 1) to the callback. The device's microphone isn't reached here: the file
// holds the AMR header alone.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EaseVoiceRecorderView extends TextView {

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private File file;
    private long startTime;

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("松开发送");
        setVisibility(INVISIBLE);
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                file = new File(PathUtil.getInstance().getVoicePath(), EMClient.getInstance().getCurrentUser() + startTime + ".amr");
                file.getParentFile().mkdirs();
                setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                setVisibility(INVISIBLE);
                if (file == null) {
                    return true;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write("#!AMR\n".getBytes("US-ASCII"));
                } catch (IOException e) {
                    file = null;
                    return true;
                }
                int length = (int) Math.max(1, (System.currentTimeMillis() - startTime) / 1000);
                callback.onVoiceRecordComplete(file.getAbsolutePath(), length);
                file = null;
                return true;
            default:
                return true;
        }
    }
}
