/*
 * 替身(stub):代替厂商框架库 cc.mirifen.framework 中的同名类,生成进程内唯一的编号。
 */
package cc.mirifen.framework.common.utils.ids;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class RandomUtils {
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 1000);

    /**
     * 32 位十六进制的随机编号
     */
    public static String generateStrId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 递增的数字编号
     */
    public static String generateId() {
        return String.valueOf(SEQUENCE.incrementAndGet());
    }
}
