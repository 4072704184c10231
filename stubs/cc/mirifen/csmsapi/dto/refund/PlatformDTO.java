/*
 * 替身(stub):代替厂商库 cc.mirifen.csmsapi 中的同名类:csms 服务里的一个平台店铺及其凭证;作查询条件时只用非空的字段。
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;

public class PlatformDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    private String shopToken;
    private String shopCode;
    private String shopKey;
    private String shopSecret;
    private String shopId;
    private String platformName;
    private String lastUpdateTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShopToken() {
        return shopToken;
    }

    public void setShopToken(String shopToken) {
        this.shopToken = shopToken;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopKey() {
        return shopKey;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public String getShopSecret() {
        return shopSecret;
    }

    public void setShopSecret(String shopSecret) {
        this.shopSecret = shopSecret;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
