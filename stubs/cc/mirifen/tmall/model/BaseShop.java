/*
 * 替身(stub):代替厂商库 cc.mirifen.tmall 中的同名类:调用店铺平台接口所需的店铺凭证。
 */
package cc.mirifen.tmall.model;

import java.io.Serializable;

public class BaseShop implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appKey;
    private String appSecret;
    private String shopId;
    private String platform;
    private String sessionKey;
    private String lastUpdateTime;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
