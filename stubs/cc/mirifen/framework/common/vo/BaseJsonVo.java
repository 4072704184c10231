/*
 * 替身(stub):代替厂商框架库 cc.mirifen.framework 中的同名类,只含本项目调用的成员。
 */
package cc.mirifen.framework.common.vo;

import java.io.Serializable;

/**
 * 接口统一返回:成功时带值,失败时带错误信息
 */
public class BaseJsonVo<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private T value;
    private String message;

    public static <T> BaseJsonVo<T> success(T value) {
        BaseJsonVo<T> vo = new BaseJsonVo<>();
        vo.success = true;
        vo.value = value;
        return vo;
    }

    public static <T> BaseJsonVo<T> error(String message) {
        BaseJsonVo<T> vo = new BaseJsonVo<>();
        vo.message = message;
        return vo;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
