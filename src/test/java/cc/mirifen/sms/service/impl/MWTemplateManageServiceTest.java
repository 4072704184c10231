/*
 * Checks the two template queries. One filters public templates by name; the other filters
 * enterprise templates by audit state and pages through them. Each answer is a JSON object with a
 * "total" count and a "list" of templates for the requested page.
 */
package cc.mirifen.sms.service.impl;

import static org.assertj.core.api.Assertions.assertThat;

import cc.mirifen.sms.StandInTest;
import cc.mirifen.sms.service.IMWTemplateManageService;
import cc.mirifen.sms.service.impl.MW.PrivateTemplateQueryDo;
import cc.mirifen.sms.service.impl.MW.PublicTemplateQueryDo;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MWTemplateManageServiceTest extends StandInTest {

    @Autowired
    private IMWTemplateManageService templateManageService;

    @Test
    void listsPublicTemplatesByName() {
        PublicTemplateQueryDo query = new PublicTemplateQueryDo();
        // tplName matches by containment; the gateway's data has exactly one such template, P001.
        query.setTplName("发货");
        JSONObject answer = templateManageService.getPublicTemplatesList(query);
        assertThat(answer.getIntValue("total")).isEqualTo(1);
        assertThat(answer.getJSONArray("list").getJSONObject(0).getString("tplId")).isEqualTo("P001");
    }

    @Test
    void listsTheEnterpriseTemplatesByAuditStateOnePageAtATime() {
        PrivateTemplateQueryDo query = new PrivateTemplateQueryDo();
        // With page 2 and size 1, total still counts both matches, while list holds only the
        // second one, E002. This shows that pages are numbered from 1.
        query.setAuditState(1);
        query.setPage(2);
        query.setSize(1);
        JSONObject answer = templateManageService.getMyTemplatesList(query);
        assertThat(answer.getIntValue("total")).isEqualTo(2);
        assertThat(answer.getJSONArray("list")).hasSize(1);
        assertThat(answer.getJSONArray("list").getJSONObject(0).getString("tplId")).isEqualTo("E002");
    }
}
