/*
 * Sends SMS messages and queries account balance over HTTP through an external SMS gateway whose
 * credentials and base URL come from the injected MWSMSConfig. The deprecated send overloads and
 * getMongateBalance post a plain-password form and read the text of the XML reply's root element,
 * where an empty value or a leading "-" means failure. The current single, batch, balance and
 * multi-send paths go through the CHttpPost helper with a password hashed against a fresh
 * timestamp. Most send paths append the " 回TD退订" suffix when the content lacks "退订", and
 * successful results carry the caller's custid or a generated one.
 */
package cc.mirifen.sms.service.impl;

import cc.mirifen.baseservice.model.sms.MessageContentDTO;
import cc.mirifen.baseservice.model.sms.SendMessageVo;
import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.sms.config.MWSMSConfig;
import cc.mirifen.sms.constant.Channels;
import cc.mirifen.sms.exception.ChannelException;
import cc.mirifen.sms.service.IChannelSMSService;
import cc.mirifen.sms.service.impl.MW.CHttpPost;
import cc.mirifen.sms.service.impl.MW.Message;
import cc.mirifen.sms.service.impl.MW.MultiMt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.time.FastDateFormat;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean named by Channels.MW_SMS, the same constant getChannel returns, so
 * lookups by channel name and by bean name agree.
 */
@Service(Channels.MW_SMS)
public class MWSmsSServiceImpl implements IChannelSMSService {

    private static final Logger logger = LoggerFactory.getLogger(MWSmsSServiceImpl.class);

    @Autowired
    private MWSMSConfig mwSMSConfig;
    /**
     * Fallback error code returned when an exception stops a call before the gateway gives its own
     * code.
     */
    private static int ERROR_310099 = -310099;
    /**
     * Ten-digit month-day-hour-minute-second timestamp used in password hashing; FastDateFormat is
     * thread-safe, so one shared static instance serves concurrent calls.
     */
    private static FastDateFormat sdf = FastDateFormat.getInstance("MMddHHmmss");

    /**
     * Mutates the passed DTO: its content gains the unsubscribe suffix, so the caller sees the
     * changed text after the call.
     */
    @Override
    @Deprecated
    public BaseJsonVo send(MessageContentDTO message) throws ChannelException {
        //兼容去除" 回TD退订"方法
        if (!message.getContent().contains("退订"))
            message.setContent(message.getContent()+" 回TD退订");


        // Form for the plain-password submit endpoint: one recipient (iMobiCount "1"), sub-port
        // "*", and a fresh random MsgId for each call.
        Map params = new HashMap();
        params.put("userId", mwSMSConfig.getUserId());
        params.put("password", mwSMSConfig.getPassword());
        params.put("pszMobis", message.getMobile());
        params.put("pszMsg", message.getContent());
        params.put("iMobiCount", "1");
        params.put("pszSubPort", "*");
        params.put("MsgId",RandomUtils.generateStrId());
        logger.info("梦网短信发送内容:[{}],手机号:[{}]", message.getContent(), message.getMobile());
        String flag = sendSms(message.getMobile(),params);
        // The gateway reports errors as negative numbers, so an empty reply or one starting with
        // "-" becomes a ChannelException, and anything else is returned as the success payload.
        if (StringUtils.isEmpty(flag) || flag.startsWith("-"))
            throw new ChannelException("梦网短信发送失败:" + flag);
        return BaseJsonVo.success(flag);
    }

    /**
     * Same flow as the DTO overload, but the recipient number comes from getAccount().
     */
    @Override
    @Deprecated
    public BaseJsonVo send(SendMessageVo message) throws ChannelException {
        //兼容去除" 回TD退订"方法
        if (!message.getContent().contains("退订"))
            message.setContent(message.getContent()+" 回TD退订");
        Map params = new HashMap();
        params.put("userId", mwSMSConfig.getUserId());
        params.put("password", mwSMSConfig.getPassword());
        params.put("pszMobis", message.getAccount());
        params.put("pszMsg", message.getContent());
        params.put("iMobiCount", "1");
        params.put("pszSubPort", "*");
        params.put("MsgId", RandomUtils.generateStrId());
        logger.info("梦网短信发送内容:[{}],手机号:[{}]", message.getContent(), message.getAccount());
        String flag = sendSms(message.getAccount(),params);
        if (StringUtils.isEmpty(flag) || flag.startsWith("-"))
            throw new ChannelException("梦网短信发送失败:" + flag);
        return BaseJsonVo.success(flag);
    }

    /**
     * Single send through CHttpPost with a hashed password. A non-zero gateway code becomes an
     * error result and is not thrown; any exception is swallowed and yields the ERROR_310099
     * error.
     */
    @Override
    public BaseJsonVo send(String content,String mobile,String custid) throws ChannelException {
        //兼容去除" 回TD退订"方法

        try {
            Message message = new Message();
            CHttpPost cHttpPost = new CHttpPost();
            String userid = mwSMSConfig.getUserId();
            String pwd = mwSMSConfig.getPassword();
            logger.info("用户帐号:{}", userid);
            boolean isEncryptPwd = true;
            //设置用户账号
            message.setUserid(userid.toUpperCase());
            //加密后修改密码,生成时间戳
            if (isEncryptPwd) {
                // The timestamp must be stored on the message before hashing, because encryptPwd
                // reads it back through getTimestamp() and the gateway needs the same value to
                // check the hash.
                String timestamp = sdf.format(Calendar.getInstance().getTime());
                message.setTimestamp(timestamp);
                String encryptPwd = cHttpPost.encryptPwd(message.getUserid(), pwd, message.getTimestamp());
                message.setPwd(encryptPwd);
            } else {
                message.setPwd(pwd);
            }
            //设置手机号码
            message.setMobile(mobile);
            //设置发送内容
            if (!content.contains("退订"))
                content = content+" 回TD退订";
            message.setContent(content);
            //设置流水号
            message.setCustid(StringUtils.isEmpty(custid)  ? RandomUtils.generateId() : custid);
            //存储返回值
            StringBuffer msgId = new StringBuffer();
            // Zero means accepted; msgId is filled by the helper as an out-parameter and is only
            // logged here.
            int result = cHttpPost.singleSend(message, msgId);
            if(result == 0){
                logger.info("单条发送提交成功！");
                logger.info(msgId.toString());
                return  BaseJsonVo.success(message.getCustid());
            }else{
                logger.info("单条发送提交失败,错误码："+result);
                return BaseJsonVo.error("推送失败:" + result);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Reached only when the try block threw; both normal outcomes return inside it.
        return  BaseJsonVo.error("推送失败:" + ERROR_310099);
    }

    /**
     * Sends with caller-supplied account and password in plain form, using custid directly as the
     * gateway MsgId. Unlike the other sends, no unsubscribe suffix is added, and failures return
     * an error result and are not thrown.
     */
    @Override
    public BaseJsonVo send(String content,String mobile,String custid,String smsAccount,String password)
            throws ChannelException{
        Map param = new HashMap();
        param.put("userId", smsAccount);
        param.put("password", password);
        param.put("pszMobis", mobile);
        param.put("pszMsg", content);
        param.put("iMobiCount", "1");
        param.put("pszSubPort", "*");
        param.put("MsgId",custid);
        HttpRequest httpRequest = new HttpRequest(mwSMSConfig.getBaseUrl() + "MongateSendSubmit", param);
        httpRequest.setMethod("POST");
        String str = HttpComponentUtil.execute(httpRequest);
        String result = "";
        if (!org.apache.commons.lang.StringUtils.isEmpty(str)) {
            Document doc = null;
            try {
                doc = DocumentHelper.parseText(str);
                Element el = doc.getRootElement();
                result =  el.getText();
                logger.info("手机号:{}发送结果:{}", mobile, result);
                // Success needs a parseable XML reply whose root text is non-empty and not
                // negative; every other path falls through to the generic error.
                if (StringUtils.isNotEmpty(result) && !result.startsWith("-"))
                    return BaseJsonVo.success(custid);
            } catch (DocumentException e) {
                logger.error("", e);
            }
        }
        return BaseJsonVo.error("发送失败");
    }

    /**
     * Balance through CHttpPost with a hashed password. A non-negative result is the balance and a
     * negative one is a gateway error code; an exception leaves ERROR_310099.
     */
    public int getBalance(){
        int result = ERROR_310099;
        try{
            CHttpPost cHttpPost = new CHttpPost();
            String userid = mwSMSConfig.getUserId();
            String pwd = mwSMSConfig.getPassword();
            boolean isEncryptPwd = true;
            //设置用户账号
            userid = userid.toUpperCase();
            String timestamp = null;
            //加密后修改密码,生成时间戳
            if(isEncryptPwd){
                timestamp = sdf.format(Calendar.getInstance().getTime());
                pwd =  cHttpPost.encryptPwd(userid, pwd,  timestamp);
            } else {
                timestamp = null;
            }
            // The same timestamp used for hashing is sent along, so the server can recompute the
            // hash.
            result = cHttpPost.getBalance(userid, pwd, timestamp);
            if(result >=0){
                System.out.println("查询余额成功，余额为："+result);
            }else{
                System.out.println("查询余额失败，错误码为："+result);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Full-width commas are treated as list separators. For example, "13800000000，13900000000"
     * becomes a comma list and goes through send2, while a single number with no comma is routed
     * to the single-send overload.
     */
    @Override
    public BaseJsonVo batchSend(String content, String mobileList, String custid) throws ChannelException{
        if (!mobileList.replace("，",",").contains(",")) {
            return send(content, mobileList, custid);
        }
        Message message = new Message();
        //兼容去除" 回TD退订"方法
        if (!content.contains("退订"))
            content=content+" 回TD退订";
        message.setContent(content);
        message.setMobile(mobileList.replace("，",","));//要推送的手机号码（群发时各手机号码之间用","号分隔）
        message.setUserid(mwSMSConfig.getUserId());//用户账号
        message.setPwd(mwSMSConfig.getPassword());
        // send2 is called with encryption on, so it replaces the plain password set just above
        // with the timestamped hash.
        BaseJsonVo result = send2(message, true, custid);
        logger.info("调用批量推送短信接口:{}",result.isSuccess());
        return result;
    }

    /**
     * Posts the plain-password form to the MongateSendSubmit endpoint and returns the root element
     * text of the XML reply.
     */
    private String sendSms(String mobile,Map params){

        HttpRequest httpRequest = new HttpRequest(mwSMSConfig.getBaseUrl()+"MongateSendSubmit", params);
        httpRequest.setMethod("POST");
        String str = HttpComponentUtil.execute(httpRequest);
        String result = "";
        if (!org.apache.commons.lang.StringUtils.isEmpty(str)) {
            Document doc = null;
            try {
                doc = DocumentHelper.parseText(str);
                Element el = doc.getRootElement();
                result =  el.getText();
                logger.info("梦网短信发送结果:[{}],手机号:[{}]", str, mobile);
            } catch (DocumentException e) {
                logger.error("",e);
            }
        }
        // When parsing fails or the root text is empty, the raw reply body is returned instead, so
        // the caller's empty and "-" checks run on whatever came back.
        return  org.apache.commons.lang.StringUtils.isEmpty(result) ? str : result;
    }

    /**
     * Replaces each ${key} placeholder with its map value. For example, "Code ${code}" with map
     * {code=1234} becomes "Code 1234". Each key is placed into the regex as written.
     */
    private String renderString(String content, Map<String, Object> map) {
        Set<Map.Entry<String, Object>> sets = map.entrySet();
        for (Map.Entry<String, Object> entry : sets) {
            String regex = "\\$\\{" + entry.getKey() + "}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(content);
            content = matcher.replaceAll( String.valueOf(entry.getValue()) );
        }
        return content;
    }

    @Override
    public String getChannel(){
        return Channels.MW_SMS;
    }

    /**
     * Plain-password balance query; the root text of the XML reply is the balance on success.
     */
    @Override
    public BaseJsonVo getMongateBalance(){

        Map params = new HashMap();
        params.put("userId", mwSMSConfig.getUserId());
        params.put("password", mwSMSConfig.getPassword());

        HttpRequest httpRequest = new HttpRequest(mwSMSConfig.getBaseUrl() + "MongateQueryBalance", params);
        httpRequest.setMethod("POST");
        String str = HttpComponentUtil.execute(httpRequest);
        String result = "";
        if (!org.apache.commons.lang.StringUtils.isEmpty(str)) {
            Document doc = null;
            try {
                doc = DocumentHelper.parseText(str);
                Element el = doc.getRootElement();
                result =  el.getText();
                logger.info("梦网余额:[{}]", result);
            } catch (DocumentException e) {
                logger.error("",e);
            }
        }
        // An empty or negative reply becomes an error result carrying that text, and any other
        // value is returned as the balance.
        return StringUtils.isEmpty(result) || result.startsWith("-") ? BaseJsonVo.error("梦网余额查询失败:" + result)
                : BaseJsonVo.success(result);
    }

    /**
     * Personalised multi-send: each MultiMt in the list carries its own content and number, and
     * they go out in one call. It returns the gateway code, where 0 means accepted, or
     * ERROR_310099 on exception.
     */
    public int multiSend(List<MultiMt> multiMtList){
        int returnInt = ERROR_310099;
        try{
            StringBuffer msgId = new StringBuffer();
            int result = ERROR_310099;
            CHttpPost cHttpPost = new CHttpPost();
            /**
             * 说明：开发者目前已经购买成功的账号
             * 用户帐号,请再次确认您的用户账号和密码
             */
            String userid = mwSMSConfig.getUserId();
            String pwd = mwSMSConfig.getPassword();
            boolean isEncryptPwd = true;
            //设置用户账号
            userid = userid.toUpperCase();
            String timestamp = null;
            //加密后修改密码,生成时间戳
            if(isEncryptPwd){
                timestamp = sdf.format(Calendar.getInstance().getTime());
                pwd =  cHttpPost.encryptPwd(userid, pwd,  timestamp);
            } else {
                timestamp = null;
            }
            result = cHttpPost.multiSend(userid, pwd, timestamp, multiMtList, msgId);
            returnInt = result;
            if(result == 0){
                System.out.println("个性化群发提交成功！");
                System.out.println(msgId.toString());
            }else{
                System.out.println("个性化群发提交失败,错误码："+result);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // If the gateway had already returned 0 before the exception, success is kept so an
            // accepted batch is not reported as failed.
            if (returnInt != 0) {
                returnInt = ERROR_310099;
            }
        }
        return returnInt;
    }

    /**
     * 加密密码方法:
     * 加密密码 {用户密码 = MD5（用户帐号（大写）+补“0”八位+用户密码+Timestamp）的结果（32位小写）

     * @param userid 用户帐号
     * @param pwd 用户密码
     * @param timestamp 时间戳
     */
    public String encryptPwd(String userid, String pwd, String timestamp){
        String encryptPwd = null;
        try{
            //补“0”八位 00000000
            String passwordStr = userid.toUpperCase() + "00000000"+ pwd + timestamp;

            // For example, user "ab", password "p" and timestamp T hash the string "AB00000000p" +
            // T. If hashing fails, null is returned.
            encryptPwd = getMD5Str(passwordStr);
        }catch (Exception e1){
            e1.printStackTrace();
        }
        return encryptPwd;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or null if MD5 or UTF-8 is
     * unavailable.
     */
    private static String getMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // toHexString drops the leading zero, so the byte 0x0A gives "a" and is padded to
            // "0a"; masking with 0xFF turns the byte -1 into 255, which gives "ff" and not a
            // sign-extended value.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * Batch send of one content to the comma-separated numbers in message.getMobile(). When
     * isEncryptPwd is true, the user id is upper-cased, stamped and hashed; custid falls back to a
     * generated id, which is returned on success.
     */
    private BaseJsonVo send2(Message message,boolean isEncryptPwd,String custid){
        int result;
        try{
            CHttpPost cHttpPost = new CHttpPost();
            //设置用户账号
            message.setUserid(mwSMSConfig.getUserId().toUpperCase());
            //加密后修改密码,生成时间戳
            if(isEncryptPwd){
                String timestamp = sdf.format(Calendar.getInstance().getTime());
                message.setTimestamp(timestamp);
                // The hash uses the configured password, not message.getPwd(), so the plain value
                // set by batchSend has no effect here.
                String encryptPwd =  cHttpPost.encryptPwd(message.getUserid().toUpperCase(),
                        mwSMSConfig.getPassword(),  message.getTimestamp());
                message.setPwd(encryptPwd);
            }
            logger.info("要推送的内容:{}",message.getContent());
            message.setCustid(StringUtils.isEmpty(custid) ? RandomUtils.generateId() : custid);
            //存储返回值
            StringBuffer msgId = new StringBuffer();
            result = cHttpPost.batchSend(message, msgId);
            if(result == 0){
                logger.info("手机号:{}相同内容发送提交成功",message.getMobile());
                return BaseJsonVo.success(message.getCustid());
            }else{
                logger.error("相同内容发送提交失败,错误码：{}",result);
                return BaseJsonVo.error("推送失败:" + result);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return BaseJsonVo.error("推送失败:" + ERROR_310099);
        }
    }
}
