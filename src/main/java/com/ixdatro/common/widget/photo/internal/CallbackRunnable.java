/*
 * Posted by LoadThread to the loader's handler. It passes the thread's view, its result bitmap and
 * its fallback path to the callback on the handler's thread.
 */
package com.ixdatro.common.widget.photo.internal;

class CallbackRunnable implements Runnable {
    final LoadThread thread;
    
    CallbackRunnable(LoadThread loadThread) {
        this.thread = loadThread;
    }
    
    @Override
    public void run() {
        thread.callback.onThumbnailLoaded(thread.imageView, thread.result, thread.fallbackPath);
    }
}
