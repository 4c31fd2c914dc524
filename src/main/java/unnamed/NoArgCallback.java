package unnamed;

/**
 * 不带参数、带返回结果的函数（通常称之为回调）
 */
public interface NoArgCallback<R> extends kotlin.Function<R> {

    /**
     * 调用回调的执行
     *
     * @return function的结果
     */
    R invoke();
}
