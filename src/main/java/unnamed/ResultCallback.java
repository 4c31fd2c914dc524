/*
 * Callback that receives a task's outcome as a boolean plus a message.
 */
package unnamed;

public interface ResultCallback {
    /**
     * 任务执行的回调
     */
    void onResult(boolean result, String msg);
}
