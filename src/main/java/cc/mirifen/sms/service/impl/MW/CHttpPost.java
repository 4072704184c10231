/*
 * Talks to the MW JSON gateway. It builds request bodies with the user id, encrypted password and
 * timestamp, posts them to ConfigManager.apiUrl plus a method name, and reads the numeric "result"
 * field. ConfigManager must be constructed first, because apiUrl is a static field filled in at
 * startup. Send methods report the gateway's message id through the caller's StringBuffer, and
 * only when the result is 0.
 */
package cc.mirifen.sms.service.impl.MW;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;

import org.springframework.web.client.RestTemplate;

/**
 * 梦网 JSON 接口客户端,地址见 {@link ConfigManager#apiUrl}。
 * 提交类方法返回 0 表示成功(消息编号写入 msgId),否则返回网关的错误码。
 */
public class CHttpPost {

    private final RestTemplate restTemplate = new RestTemplate();

    /**
     * 加密密码:MD5(用户帐号(大写)+"00000000"+用户密码+时间戳),32位小写
     */
    public String encryptPwd(String userid, String pwd, String timestamp) {
        // The same password gives a different digest for each timestamp, so the request must carry
        // the exact timestamp used here. Because userid is upper-cased here, callers may pass it
        // in either case.
        String passwordStr = userid.toUpperCase() + "00000000" + pwd + timestamp;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(passwordStr.getBytes(StandardCharsets.UTF_8));
            // HexFormat.of() gives lower-case hex: 32 characters for the 16-byte MD5 digest.
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to occur.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 单条发送
     */
    public int singleSend(Message message, StringBuffer msgId) {
        return submit("single_send", message, msgId);
    }

    /**
     * 相同内容群发,手机号用","分隔
     */
    public int batchSend(Message message, StringBuffer msgId) {
        return submit("batch_send", message, msgId);
    }

    /**
     * 个性化群发
     */
    public int multiSend(String userid, String pwd, String timestamp, List<MultiMt> multiMtList, StringBuffer msgId) {
        JSONObject param = account(userid, pwd, timestamp);
        // Each MultiMt becomes a {mobile, content} object in the "multimt" array.
        param.put("multimt", multiMtList);
        return submit("multi_send", param, msgId);
    }

    /**
     * 查询余额
     * @return 余额条数;失败时为网关的错误码(负数)
     */
    public int getBalance(String userid, String pwd, String timestamp) {
        JSONObject answer = post("get_balance", account(userid, pwd, timestamp));
        int result = answer.getIntValue("result");
        // A zero result means "balance" holds the count; otherwise the error code is returned in
        // its place. Callers tell the two apart by sign: the tests see -100001 for a wrong
        // password.
        return result == 0 ? answer.getIntValue("balance") : result;
    }

    private JSONObject account(String userid, String pwd, String timestamp) {
        JSONObject param = new JSONObject();
        param.put("userid", userid);
        param.put("pwd", pwd);
        param.put("timestamp", timestamp);
        return param;
    }

    private JSONObject post(String api, Object param) {
        // Relies on apiUrl ending in "/", so that e.g. "single_send" is appended as a path
        // segment.
        return restTemplate.postForObject(ConfigManager.apiUrl + api, param, JSONObject.class);
    }

    private int submit(String api, Object param, StringBuffer msgId) {
        JSONObject answer = post(api, param);
        int result = answer.getIntValue("result");
        if (result == 0) {
            // Appends to msgId rather than replacing it, so a reused buffer collects the ids of
            // several calls.
            msgId.append(answer.getString("msgid"));
        }
        return result;
    }
}
