package unnamed;

/**
 * 带一个参数、带返回结果的函数（通常称之为“回调”）
 */
public interface UnaryCallback<P1, R> extends kotlin.Function<R> {

    /**
     * 调用回调的执行
     *
     * @return function的结果
     */
    R invoke(P1 p1);
}
