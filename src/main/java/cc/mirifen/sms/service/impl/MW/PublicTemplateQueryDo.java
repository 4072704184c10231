/*
 * Filter and paging for the public-template query, serialized through its getters into the
 * request. Callers set only the fields they need; the test sets just tplName. tplName matches by
 * containment, and the two times share the yyyy-MM-dd HH:mm:ss format.
 */
package cc.mirifen.sms.service.impl.MW;

import java.io.Serializable;

/**
 * 公共模板查询条件
 */
public class PublicTemplateQueryDo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 模板编号
     */
    private String tplId;
    /**
     * 模板名称(包含即匹配)
     */
    private String tplName;
    /**
     * 创建时间起止,格式 yyyy-MM-dd HH:mm:ss
     */
    private String beginTime;
    /**
     * Pairs with beginTime to bound the creation time, in the same format.
     */
    private String endTime;
    /**
     * 页码(从1开始)与每页条数
     */
    private Integer page;
    /**
     * page and size are Integer rather than int, so either can be left unset instead of defaulting
     * to 0.
     */
    private Integer size;

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    public String getTplName() {
        return tplName;
    }

    public void setTplName(String tplName) {
        this.tplName = tplName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
