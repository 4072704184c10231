package cc.mirifen.sms.service;

import cc.mirifen.sms.service.impl.MW.PrivateTemplateQueryDo;
import cc.mirifen.sms.service.impl.MW.PublicTemplateQueryDo;

import com.alibaba.fastjson.JSONObject;

/**
 * 梦网短信模板查询接口
 */
public interface IMWTemplateManageService {

    /**
     * 查询公共模板
     * @param publicTemplateQueryDo 查询条件与分页
     * @return 梦网返回的总数与当页模板
     */
    JSONObject getPublicTemplatesList(PublicTemplateQueryDo publicTemplateQueryDo);

    /**
     * 查询企业自己的模板
     * @param privateTemplateQueryDo 查询条件(含审核状态、运营状态)与分页
     * @return 梦网返回的总数与当页模板
     */
    JSONObject getMyTemplatesList(PrivateTemplateQueryDo privateTemplateQueryDo);
}
