/*
 * Records microphone audio as AMR narrowband in a 3GPP file at a given path, sampled at 8000 Hz.
 * The order of calls matters: startRecording configures and starts the single MediaRecorder made
 * with the object, and stopRecording stops and releases it, so each instance records only once.
 * startRecording returns without recording when external storage is not mounted or the parent
 * folder cannot be made, and it prints configuration errors rather than throwing them.
 */
package com.qihoo.lightqhsociaty.chat;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {

    /**
     * Made with the object and released by stopRecording; after that it cannot be used again.
     */
    private final MediaRecorder recorder = new MediaRecorder();
    private final String filePath;

    private static int SAMPLE_RATE = 8000;

    public VoiceRecorder(String filePath) {
        this.filePath = filePath;
    }

    public void startRecording() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return;

        File file = new File(filePath);
        File parentDir = file.getParentFile();

        // getParentFile returns null for a bare file name, which throws NullPointerException here.
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            return;
        }

        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioSamplingRate(SAMPLE_RATE);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        try {
            // stop throws if recording never started or stopped too soon. release still runs,
            // because it sits in the finally block.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recorder.release();
        }
    }

    /**
     * MediaRecorder reports the peak amplitude since the previous call, so repeated polling tracks
     * the input level.
     */
    public double getMaxAmplitude() {
        if (recorder != null)
            return (recorder.getMaxAmplitude());
        else
            return 0;

    }
}
