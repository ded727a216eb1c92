package com.milalin.android.steelphone.utils;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AMR file in milalin/steelphone/recorder/ on external storage, the
 * folder where PublishActivity looks for it.
 */
public class Recorder {

    private final File file;
    private MediaRecorder mediaRecorder;

    public Recorder(String fileName) {
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/milalin/steelphone/recorder/" + fileName);
    }

    public void start() {
        FileUtils.makeDirs(file.getAbsolutePath());
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // No microphone or no permission: nothing is recorded.
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void stop() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any sound was captured: the file is unusable.
                file.delete();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /** The loudest level since the last call, 0 to 32767. */
    public double getAmplitude() {
        return mediaRecorder == null ? 0 : mediaRecorder.getMaxAmplitude();
    }
}
