/*
 * Queries message templates from a remote service. Each method copies only the non-empty filter
 * fields of a query object into a JSON body, always adds page and size, and posts it with the
 * headers from getHeader() to a fixed URL from ConfigManager. It logs the JSON reply and returns
 * it unchanged. restTemplate, getHeader and logger are inherited from MWBase.
 */
package cc.mirifen.sms.service.impl;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.sms.service.IMWTemplateManageService;
import cc.mirifen.sms.service.impl.MW.ConfigManager;
import cc.mirifen.sms.service.impl.MW.PrivateTemplateQueryDo;
import cc.mirifen.sms.service.impl.MW.PublicTemplateQueryDo;

import com.alibaba.fastjson.JSONObject;

import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;

@Service
public class MWTemplateManageService extends MWBase implements IMWTemplateManageService {

    /**
     * Lists public templates; a blank tplId, tplName, beginTime or endTime leaves that key out of
     * the body.
     */
    @Override
    public JSONObject getPublicTemplatesList(PublicTemplateQueryDo publicTemplateQueryDo) {
        JSONObject param = new JSONObject();
        if (StringUtils.isNotEmpty(publicTemplateQueryDo.getTplId())) {
            param.put("tplId", publicTemplateQueryDo.getTplId());
        }
        if (StringUtils.isNotEmpty(publicTemplateQueryDo.getTplName())) {
            param.put("tplName", publicTemplateQueryDo.getTplName());
        }
        if (StringUtils.isNotEmpty(publicTemplateQueryDo.getBeginTime())) {
            param.put("beginTime", publicTemplateQueryDo.getBeginTime());
        }
        if (StringUtils.isNotEmpty(publicTemplateQueryDo.getEndTime())) {
            param.put("endTime", publicTemplateQueryDo.getEndTime());
        }
        // Page and size are always sent, even when null, so the server sees both keys.
        param.put("page", publicTemplateQueryDo.getPage());
        param.put("size", publicTemplateQueryDo.getSize());
        String remoteUrl = ConfigManager.listPublicTemplates;
        HttpEntity reqEntity = new HttpEntity(param, getHeader());
        JSONObject jsonObject = restTemplate.postForObject(remoteUrl, reqEntity, JSONObject.class);
        logger.info("查询公共模板:{}",jsonObject.toJSONString());
        return jsonObject;
    }

    /**
     * Lists the account's own templates. Besides the string filters, auditState and tplState are
     * added only when not null.
     */
    @Override
    public JSONObject getMyTemplatesList(PrivateTemplateQueryDo privateTemplateQueryDo) {
        JSONObject param = new JSONObject();
        if (StringUtils.isNotEmpty(privateTemplateQueryDo.getTplId())) {
            param.put("tplId", privateTemplateQueryDo.getTplId());
        }
        if (StringUtils.isNotEmpty(privateTemplateQueryDo.getTplName())) {
            param.put("tplName", privateTemplateQueryDo.getTplName());
        }
        if (StringUtils.isNotEmpty(privateTemplateQueryDo.getBeginTime())) {
            param.put("beginTime", privateTemplateQueryDo.getBeginTime());
        }
        if (StringUtils.isNotEmpty(privateTemplateQueryDo.getEndTime())) {
            param.put("endTime", privateTemplateQueryDo.getEndTime());
        }
        if (privateTemplateQueryDo.getAuditState() != null) {
            param.put("auditState", privateTemplateQueryDo.getAuditState());
        }
        if (privateTemplateQueryDo.getTplState() != null) {
            param.put("tplState", privateTemplateQueryDo.getTplState());
        }
        param.put("page", privateTemplateQueryDo.getPage());
        param.put("size", privateTemplateQueryDo.getSize());
        String remoteUrl = ConfigManager.listECTemplates;
        HttpEntity reqEntity = new HttpEntity(param, getHeader());
        // The whole entity, headers included, is logged before the call.
        logger.info("查询企业模板参数:{}", JsonUtils.toJson(reqEntity,false));
        JSONObject jsonObject = restTemplate.postForObject(remoteUrl, reqEntity, JSONObject.class);
        logger.info("查询企业模板:{}",jsonObject.toJSONString());
        return jsonObject;
    }
}
