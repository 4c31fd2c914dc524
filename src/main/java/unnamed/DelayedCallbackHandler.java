/*
 * Runs tasks on a dedicated background thread after a fixed delay, keyed by an integer id so that
 * a later schedule or cancel with the same id drops the pending task.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

class DelayedCallbackHandler extends Handler {

    interface Task {
        void run();
    }

    private DelayedCallbackHandler(Looper looper) {
        super(looper);
    }

    static DelayedCallbackHandler create() {
        // The thread is started before its looper is read, because getLooper only supplies a
        // looper from a running thread.
        HandlerThread handlerThread = new HandlerThread(HandlerThread.class.getSimpleName(), 1);
        handlerThread.start();
        return new DelayedCallbackHandler(handlerThread.getLooper());
    }

    void cancel(int idx) {
        removeMessages(idx);
    }

    // replaces any pending task with the same id
    private void scheduleDelayed(int idx, long delayMs, Task task) {
        cancel(idx);
        Message message = obtainMessage(idx);
        message.obj = task;
        sendMessageDelayed(message, delayMs);
    }

    void schedule(int idx, Task task) {
        // Every task fires 10000 ms, ten seconds, after it is scheduled.
        scheduleDelayed(idx, 10000, task);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            Object message = msg.obj;
            // Messages whose obj is not a Task are ignored.
            if (message instanceof Task) {
                Task task = (Task) message;
                task.run();
            }
        }
    }
}
