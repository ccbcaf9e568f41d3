package com.ixdatro.common.modules.im.audiorecord;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * Hold-to-talk button. Pressing asks the listener through onRequestRecord, which calls
 * startRecord once recording is allowed; releasing finishes the clip, and a clip shorter than
 * one second, or one that could not be recorded, is reported through onRecordTooShort.
 */
public class AudioRecordButton extends Button {

    private static final long MIN_DURATION_MILLIS = 1000;

    private String savePath;
    private RecordingListener recordingListener;

    private MediaRecorder recorder;
    private String recordFile;
    private long startTime;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Hold to talk");
    }

    /**
     * @param savePath 录音文件所在目录
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setRecordingListener(RecordingListener recordingListener) {
        this.recordingListener = recordingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (recordingListener != null) {
                    recordingListener.onRequestRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                stop();
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                reset();
                break;
        }
        return true;
    }

    /**
     * Starts a new clip in the save directory, named by the current time. Does nothing while a
     * clip is already being recorded.
     */
    public void startRecord() {
        if (recorder != null) {
            return;
        }
        File dir = new File(savePath);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        recordFile = new File(dir, System.currentTimeMillis() + ".m4a").getPath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            String file = recordFile;
            reset();
            if (recordingListener != null) {
                recordingListener.onRecordTooShort(file);
            }
            return;
        }
        startTime = System.currentTimeMillis();
        setText("Release to send");
    }

    /**
     * Ends the clip being recorded and reports it, with its duration in whole seconds.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        long millis = System.currentTimeMillis() - startTime;
        String file = recordFile;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no valid audio was captured
            stopped = false;
        }
        recorder.release();
        recorder = null;
        recordFile = null;
        setText("Hold to talk");

        if (!stopped || millis < MIN_DURATION_MILLIS) {
            new File(file).delete();
            if (recordingListener != null) {
                recordingListener.onRecordTooShort(file);
            }
        } else if (recordingListener != null) {
            recordingListener.onRecordFinished(file, (millis + 500) / 1000);
        }
    }

    /**
     * Drops the clip being recorded, without reporting it.
     */
    public void reset() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was captured yet
            }
            recorder.release();
            recorder = null;
        }
        if (recordFile != null) {
            new File(recordFile).delete();
            recordFile = null;
        }
        setText("Hold to talk");
    }

    public interface RecordingListener {
        /**
         * @param duration 时长（秒）
         */
        void onRecordFinished(String file, long duration);

        void onRecordTooShort(String file);

        void onRequestRecord();
    }
}
