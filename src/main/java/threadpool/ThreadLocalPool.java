/*
 * isEnabled always returns false. When the class loads, a static block fills a private four-slot
 * array with new ThreadLocal instances.
 */
package threadpool;

public abstract class ThreadLocalPool {

    public static final boolean isEnabled() {
        return enabled;
    }

    // 始终关闭
    private static final boolean enabled =false;

    // ThreadLocal 数量
    private static final int MAX_POOL_TYPE = 4;

    private static final ThreadLocal pool[] = new ThreadLocal[MAX_POOL_TYPE];
    static {
        for (int i = 0; i < MAX_POOL_TYPE; i++) {
            pool[i] = new ThreadLocal<>();
        }
    }
}
