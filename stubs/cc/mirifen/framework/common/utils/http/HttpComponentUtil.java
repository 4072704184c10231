/*
 * 替身(stub):代替厂商框架库 cc.mirifen.framework 中的同名类:把参数作为表单发到地址,返回响应体。
 */
package cc.mirifen.framework.common.utils.http;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpComponentUtil {
    private static final Logger logger = LoggerFactory.getLogger(HttpComponentUtil.class);
    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    /**
     * 发送请求
     * @return 响应体;请求失败时返回 null
     */
    public static String execute(HttpRequest request) {
        Map<?, ?> params = request.getParams();
        String form = params.entrySet().stream()
                .map(e -> encode(e.getKey()) + "=" + encode(e.getValue()))
                .collect(Collectors.joining("&"));
        try {
            java.net.http.HttpRequest httpRequest = java.net.http.HttpRequest.newBuilder(URI.create(request.getUrl()))
                    .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    .method(request.getMethod(), java.net.http.HttpRequest.BodyPublishers.ofString(form))
                    .build();
            return CLIENT.send(httpRequest, HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            logger.error("请求失败:{}", request.getUrl(), e);
            return null;
        }
    }

    private static String encode(Object value) {
        return URLEncoder.encode(value == null ? "" : String.valueOf(value), StandardCharsets.UTF_8);
    }
}
