/*
 * 替身(stub):代替厂商框架库 cc.mirifen.framework 中的同名类:请求地址、表单参数与方法。
 */
package cc.mirifen.framework.common.utils.http;

import java.util.Map;

public class HttpRequest {
    private final String url;
    private final Map params;
    private String method = "GET";

    public HttpRequest(String url, Map params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map getParams() {
        return params;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
