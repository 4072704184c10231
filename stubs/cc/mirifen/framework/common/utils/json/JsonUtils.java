/*
 * 替身(stub):代替厂商框架库 cc.mirifen.framework 中的同名类,交给 fastjson 完成。
 */
package cc.mirifen.framework.common.utils.json;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static String toJson(Object object, boolean prettyFormat) {
        return JSON.toJSONString(object, prettyFormat);
    }
}
