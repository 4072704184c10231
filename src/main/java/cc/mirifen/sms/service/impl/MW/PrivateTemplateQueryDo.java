/*
 * Query object for private templates: it inherits the public template query fields and adds an
 * operating state and an audit state, each a nullable Integer with a plain getter and setter.
 */
package cc.mirifen.sms.service.impl.MW;

public class PrivateTemplateQueryDo extends PublicTemplateQueryDo {
    private static final long serialVersionUID = 1L;

    /**
     * 模板的运营状态
     */
    private Integer tplState;

    /**
     * 模板的审核状态
     */
    private Integer auditState;

    public Integer getTplState() {
        return tplState;
    }

    public void setTplState(Integer tplState) {
        this.tplState = tplState;
    }

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }
}
