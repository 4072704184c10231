/*
 * 替身(stub):代替无法获取的远程服务,只监听 127.0.0.1,在本机做真实的处理:
 * 梦网短信网关(表单接口 MongateSendSubmit/MongateQueryBalance,JSON 接口 single_send/batch_send/multi_send/get_balance)。
 * 它持有一个账号(密码与余额),校验密码,拒绝空手机号,每个手机号扣一条,返回新的消息编号。
 * csms 服务(按查询条件的非空字段筛选它持有的平台店铺),天猫服务(按 OAID 发送)与京东服务(发给脱敏手机号):
 * 店铺的 appKey 与 sessionKey 须对上一个启用的平台,必填参数不能为空。
 * 梦网模板查询(公共模板与企业模板):校验请求头中的账号,筛选并分页它持有的模板。
 * 启动:mvn spring-boot:run -Dspring-boot.run.main-class=standin.StandInServer [-Dspring-boot.run.arguments=端口],默认端口 18901。
 */
package standin;

import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StandInServer {
    /** 网关上的账号,与 application.properties 的 mw.sms.* 一致 */
    static final String USER_ID = "MW0001";
    static final String PASSWORD = "mw-secret";
    static final long AUTH_FAILED = -100001, EMPTY_MOBILE = -100002, NO_BALANCE = -100003;

    private final HttpServer server;
    private int balance = 1000;
    private long lastId = System.currentTimeMillis();
    private final List<PlatformDTO> platforms = List.of(platform("N", "15", "TMALL", "tmall-old"),
            platform("Y", "15", "TMALL", "tmall"), platform("Y", "22", "JD", "jd"));
    private final List<JSONObject> publicTemplates = List.of(template("P001", "订单发货通知", "2026-11-01 10:00:00", 1, 1),
            template("P002", "验证码", "2026-11-02 10:00:00", 1, 1));
    private final List<JSONObject> ecTemplates = List.of(template("E001", "物流提醒", "2026-12-01 09:00:00", 1, 1),
            template("E002", "退款提醒", "2026-12-02 09:00:00", 1, 0), template("E003", "促销活动", "2026-12-03 09:00:00", 0, 0));

    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 18901);
        System.out.println("stand-in listening on 127.0.0.1:" + standIn.getPort());
    }

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), body, exchange.getRequestHeaders());
        }
        byte[] bytes = Objects.toString(answer, "").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", bytes.length > 0 && bytes[0] == '<' ? "text/xml; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String answer(String path, String body, Headers headers) {
        if (!path.startsWith("/MWGate/")) {
            JSONObject request = JSON.parseObject(body);
            return switch (path) {
                case "/csms/platform/list" -> JSON.toJSONString(BaseJsonVo.success(platforms.stream().filter(platform -> request.entrySet().stream()
                        .allMatch(e -> e.getValue() == null || e.getValue().equals(((JSONObject) JSON.toJSON(platform)).get(e.getKey())))).toList()));
                case "/tmall/sms/sendByOaid" -> shopSend(request.getJSONObject("shop"), request.getString("templateCode"), request.getString("oaid"));
                case "/jd/sms/send" -> shopSend(request.getJSONObject("shop"), request.getString("mobile"), request.getString("content"));
                case "/template/public/list", "/template/ec/list" -> !authorized(headers.getFirst("userid"), headers.getFirst("pwd"),
                        headers.getFirst("timestamp")) ? "{\"result\":" + AUTH_FAILED + "}"
                        : templates(path.contains("/ec/") ? ecTemplates : publicTemplates, request);
                default -> path.startsWith("/sms/v2/std/") ? mwApi(path.substring("/sms/v2/std/".length()), request) : null;
            };
        }
        Map<String, String> form = Arrays.stream(body.split("&")).map(pair -> pair.split("=", 2))
                .collect(Collectors.toMap(pair -> decode(pair[0]), pair -> decode(pair.length > 1 ? pair[1] : ""), (a, b) -> b));
        boolean authorized = USER_ID.equalsIgnoreCase(form.get("userId")) && PASSWORD.equals(form.get("password"));
        return switch (path) {
            // The message text in the form is never read, so each number costs one unit however
            // long the text is; the real gateway, unlike this stub, has to deliver that text to
            // every number.
            case "/MWGate/wmgw.asmx/MongateSendSubmit" -> xml(authorized ? charge(form.get("pszMobis")) : AUTH_FAILED);
            case "/MWGate/wmgw.asmx/MongateQueryBalance" -> xml(authorized ? balance : AUTH_FAILED);
            default -> null;
        };
    }

    /** 梦网 JSON 接口 */
    private String mwApi(String api, JSONObject request) {
        JSONObject answer = new JSONObject();
        if (!authorized(request.getString("userid"), request.getString("pwd"), request.getString("timestamp"))) {
            answer.put("result", AUTH_FAILED);
        } else if ("get_balance".equals(api)) {
            answer.put("result", 0);
            answer.put("balance", balance);
        } else {
            String mobiles = !"multi_send".equals(api) ? request.getString("mobile") : request.getJSONArray("multimt").stream()
                    .map(mt -> ((JSONObject) mt).getString("mobile")).collect(Collectors.joining(","));
            // Only the numbers are charged here and the request's message content is ignored,
            // whereas the real gateway sends that content.
            long msgId = charge(mobiles);
            answer.put("result", Math.min(msgId, 0));
            answer.put("msgid", msgId);
            answer.put("custid", request.getString("custid"));
        }
        return answer.toJSONString();
    }

    /** 按 tplId、tplName(包含)、创建时间起止、auditState、tplState 筛选,按 page、size 分页 */
    private String templates(List<JSONObject> templates, JSONObject query) {
        String beginTime = query.getString("beginTime"), endTime = query.getString("endTime");
        List<JSONObject> hits = templates.stream().filter(t -> t.getString("tplName").contains(Objects.toString(query.getString("tplName"), ""))
                && Stream.of("tplId", "auditState", "tplState").allMatch(key -> query.get(key) == null || query.get(key).equals(t.get(key)))
                && (beginTime == null || t.getString("createTime").compareTo(beginTime) >= 0)
                && (endTime == null || t.getString("createTime").compareTo(endTime) <= 0)).toList();
        int page = Objects.requireNonNullElse(query.getInteger("page"), 1), size = Objects.requireNonNullElse(query.getInteger("size"), 10);
        JSONObject answer = new JSONObject();
        answer.put("result", 0);
        answer.put("total", hits.size());
        answer.put("list", hits.stream().skip((long) (page - 1) * size).limit(size).toList());
        return answer.toJSONString();
    }

    private static JSONObject template(String tplId, String tplName, String createTime, int auditState, int tplState) {
        return new JSONObject(Map.of("tplId", tplId, "tplName", tplName, "createTime", createTime, "auditState", auditState, "tplState", tplState));
    }

    /** 梦网 JSON 接口与模板查询的账号:密码为 MD5(账号大写+"00000000"+密码+时间戳) */
    private static boolean authorized(String userid, String pwd, String timestamp) {
        return USER_ID.equalsIgnoreCase(userid) && md5(USER_ID + "00000000" + PASSWORD + timestamp).equals(pwd);
    }

    /** 天猫、京东发送:返回以平台名开头的新编号 */
    private String shopSend(JSONObject shop, String... required) {
        PlatformDTO platform = platforms.stream().filter(p -> "Y".equals(p.getStatus()) && p.getShopKey().equals(shop.getString("appKey"))
                && p.getShopToken().equals(shop.getString("sessionKey"))).findFirst().orElse(null);
        return JSON.toJSONString(platform == null ? BaseJsonVo.error("店铺凭证无效")
                : Arrays.stream(required).anyMatch(value -> value == null || value.isBlank()) ? BaseJsonVo.error("缺少必填参数")
                : BaseJsonVo.success(platform.getPlatformName() + (++lastId)));
    }

    private static PlatformDTO platform(String status, String shopCode, String platformName, String key) {
        PlatformDTO platform = new PlatformDTO();
        platform.setStatus(status);
        platform.setShopCode(shopCode);
        platform.setPlatformName(platformName);
        platform.setShopId(key + "-shop");
        platform.setShopKey(key + "-key");
        platform.setShopSecret(key + "-secret");
        platform.setShopToken(key + "-session");
        platform.setLastUpdateTime("2026-12-01 00:00:00");
        return platform;
    }

    /** 每个手机号扣一条,返回新的消息编号;有空手机号或余额不足时返回错误码 */
    private long charge(String mobiles) {
        String[] list = Objects.toString(mobiles, "").split(",", -1);
        if (Arrays.stream(list).anyMatch(String::isBlank)) {
            return EMPTY_MOBILE;
        }
        if (list.length > balance) {
            return NO_BALANCE;
        }
        balance -= list.length;
        return ++lastId;
    }

    private static String xml(long value) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string>" + value + "</string>";
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
