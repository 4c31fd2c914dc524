package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 埋点事件对象
 */
public abstract class AnalyticsEvent<E extends AnalyticsEvent> {
    private boolean includeMeta = true;
    private JsonParams params = new JsonParams();
    private float sampleRate = 0;
    private float hashSampleRate = 0;
    private boolean disabled = false;
    String name;
    int id;
    public static final String KEY_VALUE = KeyedStringHelper.transform("");
    public static final String KEY_EXTRA = KeyedStringHelper.transform("");
    /**
     * 保留字
     */
    private final static Pattern RESERVED_KEY_PATTERN = Pattern.compile(KeyedStringHelper.transform(""), Pattern.UNICODE_CASE);
    private static Random RANDOM = new Random();

    /**
     * 构造方法
     *
     * @param type 事件id
     * @param name 事件名
     */
    public AnalyticsEvent(int type, String name) {
        this.name = name;
        this.id = type;
        params.put(KeyedStringHelper.transform(""), this.name);
        params.put(KeyedStringHelper.transform(""), Integer.valueOf(this.id));
    }

    /**
     * 判定是否为保留字
     *
     * @param key 字符串主键
     * @return true 保留字 false 非保留字
     */
    private boolean isReservedKey(String key) {
        return RESERVED_KEY_PATTERN.matcher(key).matches();
    }

    /**
     * 随机抽样
     *
     * @return true 上报 false 不上报
     */
    private boolean sampleRandom() {
        // 没有设定抽样率，则默认上报
        if (sampleRate == 0) {
            return true;
        }
        // 抽样率为1，则直接不上报
        if (sampleRate == 1) {
            return false;
        }
        // 1-100的随机数大于抽样率*100时才上报
        return (RANDOM.nextInt(100) + 1) > sampleRate * 100;
    }

    /**
     * 哈希抽样
     *
     * @return true 上报 false 不上报
     */
    private boolean sampleHash() {
        // 没有设定抽样率，则默认上报
        if (hashSampleRate == 0) {
            return true;
        }
        // 抽样率为1，则直接不上报
        if (hashSampleRate == 1) {
            return false;
        }
        // 哈希值对100取余后大于抽样率*100时才上报
        return (AppContext.getInstance().getServices().getIdentity().getHashValue() % 100) > hashSampleRate * 100;
    }

    /**
     * 获取此次事件的名字。
     *
     * @return string name.
     */
    public String getName() {
        return name;
    }

    /**
     * 关闭保留字检查
     *
     * @return object of this
     */
    public E withoutMeta() {
        this.includeMeta = false;
        return (E) this;
    }

    /**
     * 获取该事件的其他存储键值对集合
     *
     * @return jsonParams
     */
    public JsonParams getParams() {
        return params;
    }

    /**
     * 设置额外的参数变量(for Int, Long, Float, Double)
     *
     * @param value 任意意义的数值
     * @return this
     */
    public E setExtra(Number value) {
        put(KEY_EXTRA, (Object) value);
        return (E) this;
    }

    /**
     * 设置参数值-值类型为字符串
     *
     * @param label 任意意义的字符串
     * @return this
     */
    public E setLabel(String label) {
        put(KEY_VALUE, (Object) label);
        return (E) this;
    }

    /**
     * 转化JSONObject
     *
     * @return jsonObject
     */
    public JSONObject toJson() {
        return params.toJSONObject();
    }

    /**
     * id of event
     *
     * @return integer id of this event.
     */
    public int getId() {
        return id;
    }

    /**
     * 设置参数值(for Int, Long, Float, Double)
     *
     * @param value 任意意义的数值
     * @return this
     */
    public E setValue(Number value) {
        put(KEY_VALUE, (Object) value);
        return (E) this;
    }

    /**
     * 设置键值对，已有的值会被覆盖。
     *
     * @param key   主键
     * @param value A boolean
     * @return object of this event
     */
    public E put(String key, Boolean value) {
        put(key, (Object) value);
        return (E) this;
    }

    /**
     * 设置键值对，已有的值会被覆盖。
     *
     * @param key   主键
     * @param value Numeric value to be set
     * @return object of this event
     */
    public E put(String key, Number value) {
        put(key, (Object) value);
        return (E) this;
    }

    /**
     * 设置键值对，已有的值会被覆盖；开启保留字检查且主键为保留字时只记录日志。
     *
     * @param key   主键
     * @param value Object to set on this event
     * @return object of this event
     */
    public E put(String key, Object value) {
        if (includeMeta && isReservedKey(key)) {
            AppLog.warn(AppContext.TAG, KeyedStringHelper.transform("") + key);
        } else {
            params.put(key, value);
        }
        return (E) this;
    }

    /**
     * 设置键值对，已有的值会被覆盖。
     *
     * @param key   主键
     * @param value A string
     * @return object of this event
     */
    public E put(String key, String value) {
        put(key, (Object) value);
        return (E) this;
    }

    /**
     * 设置键值对，已有的值会被覆盖。
     *
     * @param key   主键
     * @param value Date to be set
     * @return object of this event
     */
    public E put(String key, Date value) {
        put(key, (Object) value);
        return (E) this;
    }

    /**
     * Set the values in a {@link Map} as attributes on this event.
     * Values set, if any, override current values.
     *
     * @param localAttrs A map to put
     * @return object of this event
     */
    public E putAll(Map localAttrs) {
        for (Object obj : localAttrs.keySet()) {
            Object val = localAttrs.get(obj);
            put(obj.toString(), val);
        }
        return (E) this;
    }

    public E setDisabled(boolean isDisabled) {
        disabled = isDisabled;
        return (E) this;
    }

    /**
     * Should this event be reported?
     */
    boolean shouldReport() {
        if (isDisabled()) {
            return false;
        }
        // 如果配置了hash
        if (hashSampleRate != 0) {
            return sampleHash();
        }
        // 如果配置了随机抽样算法
        if (sampleRate != 0) {
            return sampleRandom();
        }
        // 默认不抽样，上报。
        return true;
    }

    /**
     * 判定主键是否满足
     *
     * @param id   唯一主键id
     * @param name 唯一主键name
     * @return true 满足 false 不满足
     */
    public boolean matches(int id, String name) {
        return id == this.id && this.name.equals(name);
    }

    /**
     * 判定名称是否满足
     *
     * @param name 唯一主键name
     * @return true 满足 false 不满足
     */
    public boolean hasName(String name) {
        return this.name.equals(name);
    }

    /**
     * 提交此事件
     */
    protected void report() {
        AppContext.getInstance().getServices().getReporter().report(this);
    }

    /**
     * 关闭保留字检查
     *
     * @return object of this
     */
    public E withoutMetaFlag() {
        this.includeMeta = false;
        return (E) this;
    }

    /**
     * 设置额外的参数变量-值类型为字符串
     *
     * @param label 任意意义的字符串
     * @return this
     */
    public E setExtraLabel(String label) {
        put(KEY_EXTRA, (Object) label);
        return (E) this;
    }

    /**
     * 判定此次事件是否被禁用。
     *
     * @return 返回判断值 true 被禁用 false 非禁用项
     */
    public boolean isDisabled() {
        return disabled;
    }

}
