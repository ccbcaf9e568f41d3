/*
 * Animates a voice-message icon by cycling three frame images, from the left or right set, every
 * 500 ms. A Timer thread picks the frame number and posts it to a Handler, which sets the image on
 * the Handler's thread. stop cancels the timer and posts frame 2 so the icon rests on its last
 * frame.
 */
package com.ixdatro.common.chat.api.util;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ixdatro.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceAnimator {
    private Timer timer = null;
    private TimerTask animTask = null;
    /**
     * Not reset by start, so a new animation resumes from the frame where the previous one
     * stopped.
     */
    private int frame = 0;
    private AnimationHandler handler = null;

    public void start(ImageView imageView, boolean isLeft) {
        // Stopping first keeps one timer per animator and resets the previously animated view to
        // frame 2.
        stop();
        // Handler's no-argument constructor binds to the calling thread's Looper, so frames are
        // applied on the thread that called start, which must have a Looper.
        handler = new AnimationHandler(imageView, isLeft);
        animTask = new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(frame).sendToTarget();
                // Cycles 0, 1, 2, 0 and so on, matching the three frame indices.
                frame = (frame + 1) % 3;
            }
        };
        timer = new Timer();
        // The first frame fires immediately, then one every 500 ms.
        timer.schedule(animTask, 0, 500);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (animTask != null) {
            animTask.cancel();
            animTask = null;
        }
        if(handler!=null){
            // Sent through the last handler, so after stop its view shows frame 2 even if it was
            // mid-cycle.
            handler.obtainMessage(2).sendToTarget();
        }
    }

    private static class AnimationHandler extends Handler {
        private final ImageView imageView;
        private final boolean isLeft;
        private int[] leftFrames = {R.mipmap.sound_left_0, R.mipmap.sound_left_1, R.mipmap.sound_left_2};
        private int[] rightFrames = {R.mipmap.sound_right_0, R.mipmap.sound_right_1, R.mipmap.sound_right_2};

        AnimationHandler(ImageView imageView, boolean isLeft) {
            this.imageView = imageView;
            this.isLeft = isLeft;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (imageView.getTag() == null) {
                removeCallbacks(null);
            }
            switch (msg.what) {
                case 0:
                    imageView.setImageResource(isLeft ? leftFrames[0] : rightFrames[0]);
                    break;
                case 1:
                    imageView.setImageResource(isLeft ? leftFrames[1] : rightFrames[1]);
                    break;
                case 2:
                    imageView.setImageResource(isLeft ? leftFrames[2] : rightFrames[2]);
                    break;
                default:
                    imageView.setImageResource(isLeft ? leftFrames[2] : rightFrames[2]);
                    removeCallbacks(null);
                    break;
            }
        }
    }
}
