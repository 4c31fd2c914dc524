/*
 * Lazily created singleton that samples the accelerometer on demand: each snapshot registers the
 * listener, waits up to about a second for a reading, formats X,Y,Z, then unregisters. A reference
 * count lets overlapping snapshots share one registration. recordSnapshot keeps a bounded history
 * of these strings, and joinHistory returns the most recent ten joined by |.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 传感器监听工具（单例）
 */
public final class SensorTracker implements SensorEventListener {

    private static SensorTracker instance;

    private SensorManager sensorManager = null;
    /** 是否有可用数据 */
    private int dataReady = 0;
    /** X,Y,Z坐标 */
    private float[] values = new float[3];
    /** 数据集合 */
    private List<String> history = new ArrayList<String>();

    /**
     * 监听器注册计数
     */
    private int listenerCount;

    /**
     * The application context is used, and any failure leaves sensorManager null, which turns
     * every later registration into a no-op.
     */
    private SensorTracker(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            try {
                sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 注册加速度传感器监听
     */
    private synchronized void registerListener() {
        try {
            if (sensorManager != null) {
                // Only the first caller actually registers; if registration fails the count stays
                // unchanged, so a later call tries again.
                if (listenerCount == 0) {
                    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    boolean result = sensorManager.registerListener(
                            this,
                            sensor,
                            SensorManager.SENSOR_DELAY_NORMAL
                    );
                    if (!result) {
                        return;
                    }
                }
                listenerCount++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 解绑监听器
     */
    private synchronized void unregisterListener() {
        try {
            // The count never goes below zero, and the listener is removed only when the last user
            // releases it.
            if (sensorManager != null && listenerCount > 0) {
                listenerCount--;
                if (listenerCount == 0) {
                    sensorManager.unregisterListener(this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Double-checked creation: the context from the first call is the only one ever used.
     */
    public static SensorTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorTracker.class) {
                if (instance == null) {
                    instance = new SensorTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * 记录一次快照
     */
    public void recordSnapshot() {
        String snapshot = captureSnapshot();
        if (snapshot == null) {
            return;
        }

        history.add(snapshot);

        // 大于20个数据时只保留最后10个
        try {
            int count = history.size();
            // History grows to 21 entries and is then cut to indexes 11 to 20, the last ten, so it
            // never holds more than 21.
            if (count > 20) {
                List<String> newList = new ArrayList<String>(history.subList(count - 10, count));
                history.clear();
                history = newList;
            }
        } catch (Throwable e) {
            return;
        }
    }

    /**
     * 获取一次快照并直接返回
     */
    public String captureSnapshot() {
        String result = null;
        try {
            registerListener();
            // 等待传感器获取到真正的数据或者超时
            synchronized (this) {
                int i = 0;
                // Waits at most ten rounds of 100 ms; onSensorChanged sets dataReady without
                // notifying, so each round ends on its timeout.
                while (dataReady == 0 && i < 10) {
                    ++i;
                    this.wait(100);
                }
            }
        } catch (Throwable e) {
        }
        try {
            // One decimal place per axis, e.g. readings 0.12, 9.81 and -0.46 give 0.1,9.8,-0.5;
            // before any reading arrives the result is 0.0,0.0,0.0.
            DecimalFormat df = new DecimalFormat("0.0");

            StringBuilder sb = new StringBuilder();

            sb.append(df.format(values[0]))
                    .append("," + df.format(values[1]))
                    .append("," + df.format(values[2]));

            result = sb.toString();
        } catch (Throwable e) {
        } finally {
            // The registration is released and the ready flag reset even when formatting fails, so
            // the next snapshot waits for fresh data.
            unregisterListener();
            dataReady = 0;
        }
        return result;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        values = event.values;
        dataReady = 1;
    }

    /**
     * 返回最近至多10条历史值，以|拼接
     */
    public synchronized String joinHistory() {
        String result = "";
        int count = history.size();
        // 数据集合无数据，则不做处理,直接跳出
        if (count <= 0) {
            return result;
        }
        // 只有一个数据,直接返回数据
        if (count == 1) {
            return history.get(0);
        }
        // 多于一个数据,先进行分隔，然后拼接
        try {
            // At most the last ten entries are joined, e.g. with 15 entries joining starts at
            // index 5; the trailing | is then cut off.
            List<String> list = history.subList(count - 10 <= 0 ? 0 : count - 10, count);
            for (int i = 0; i < list.size(); i++) {
                result += list.get(i) + "|";
            }
            // 去掉最后一个|字符
            result = result.substring(0, result.length() - 1);
        } catch (Throwable e) {
            return result;
        }
        return result;
    }
}
