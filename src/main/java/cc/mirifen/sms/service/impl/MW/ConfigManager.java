/*
 * Copies three gateway addresses from configuration into static fields when Spring builds this
 * bean, so classes that are not beans, such as CHttpPost, can read them. The fields stay null
 * until that happens.
 */
package cc.mirifen.sms.service.impl.MW;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 梦网接口地址,启动时从配置填入
 */
@Component
public class ConfigManager {

    /**
     * JSON 接口地址(以"/"结尾,后接 single_send 等方法名)
     */
    public static String apiUrl;

    /**
     * 查询公共模板
     */
    public static String listPublicTemplates;

    /**
     * 查询企业模板
     */
    public static String listECTemplates;

    public ConfigManager(@Value("${mw.api-url}") String apiUrl,
                         @Value("${mw.template.public-url}") String listPublicTemplates,
                         @Value("${mw.template.ec-url}") String listECTemplates) {
        // Because a constructor assigns these statics, the most recently constructed instance sets
        // the values everyone reads.
        ConfigManager.apiUrl = apiUrl;
        ConfigManager.listPublicTemplates = listPublicTemplates;
        ConfigManager.listECTemplates = listECTemplates;
    }
}
