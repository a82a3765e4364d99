/*
 * Integration tests of the template management endpoints and pages: listing by resource, opening
 * pages, saving new, changed and duplicate templates, deleting, and fetching one. JUnit makes a
 * new instance for each test, so each test has its own random resourceId and its listings see only
 * the templates it saved.
 */
package ixrano.platform6.printdesign;

import static ixrano.platform6.printdesign.AppClient.OPERATION;
import static ixrano.platform6.printdesign.AppClient.get;
import static ixrano.platform6.printdesign.AppClient.json;
import static ixrano.platform6.printdesign.AppClient.page;
import static ixrano.platform6.printdesign.AppClient.save;
import static ixrano.platform6.printdesign.AppClient.template;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class SysPrintManageIT {

    private final String resourceId = UUID.randomUUID().toString();

    /**
     * Asserting success here stops a test before it uses the id of a failed save.
     */
    private String saveNew() throws Exception {
        Map<String, Object> answer = save(template(resourceId, "1", "<div>x</div>"));
        assertEquals("success", answer.get("flag"));
        return (String) answer.get("printId");
    }

    private List<Map<String, Object>> rows(String resource) throws Exception {
        // getSysPrints answers the list under "rows".
        return (List<Map<String, Object>>) json(OPERATION + "getSysPrints?resourceId=" + resource, null, null).get("rows");
    }

    @Test
    void listsTheTemplatesOfOneResource() throws Exception {
        String id = saveNew();
        // A template of another random resource must not show up in this resource's rows.
        save(template(UUID.randomUUID().toString(), "1", null));
        assertEquals(List.of(id), rows(resourceId).stream().map(row -> row.get("id")).toList());
        // An empty resourceId answers exactly "{}".
        assertEquals("{}", AppClient.send(OPERATION + "getSysPrints?resourceId=", "application/json", null, null).body());
    }

    @Test
    void opensTheManageSelectAddAndEditPages() throws Exception {
        String id = saveNew();
        String manage = page("/print/sysPrintController/toSysPrintManage?resourceId=" + resourceId).body();
        assertTrue(manage.contains("var resourceId = '" + resourceId + "'") && manage.contains("getSysPrints"), manage);
        assertTrue(page("/print/sysPrintController/selectTemplate?resourceId=" + resourceId + "&id=1").body().contains("toPrint"));
        assertTrue(page(OPERATION + "Add/new?resourceId=" + resourceId).body().contains("resourceId.value = '" + resourceId + "'"));
        String edit = page(OPERATION + "Edit/" + id).body();
        assertTrue(edit.contains("\"id\":\"" + id + "\"") && edit.contains("\"printTempName\":\"name\""), edit);
        // A path with ".." before the action must answer an error status, not a page.
        assertTrue(page(OPERATION + "..Add/" + id).statusCode() >= 400);
    }

    @Test
    void savesNewChangedAndDuplicateTemplates() throws Exception {
        Map<String, Object> created = template(resourceId, "1", null);
        Map<String, Object> answer = save(created);
        String id = (String) answer.get("printId");
        assertEquals("success", answer.get("flag"));
        Map<String, Object> saved = get(id);
        // sysApplicationId is not sent by template, so the server fills it in on save.
        assertEquals("print-app", saved.get("sysApplicationId"));

        // A map holding only id and a name updates that name, and the code saved earlier is kept.
        assertEquals("success", save(Map.of("id", id, "printTempName", "changed")).get("flag"));
        Map<String, Object> changed = get(id);
        assertEquals("changed", changed.get("printTempName"));
        assertEquals(created.get("printTempCode"), changed.get("printTempCode"));
        // Jackson gives these timestamps as Long, and the update must move lastUpdateDate forward.
        assertTrue((Long) changed.get("lastUpdateDate") > (Long) saved.get("lastUpdateDate"));

        Map<String, Object> duplicate = template(resourceId, "1", null);
        // A new template that reuses an existing code must be refused with the duplicate message.
        duplicate.put("printTempCode", created.get("printTempCode"));
        answer = save(duplicate);
        assertEquals("failure", answer.get("flag"));
        assertEquals("模板编码重复，请检查！", answer.get("error"));
    }

    @Test
    void deletesSeveralTemplatesAndFailsOnAnEmptyId() throws Exception {
        String first = saveNew();
        String second = saveNew();
        // delete takes a JSON array of ids. After both are deleted, this resource has no rows
        // left.
        Map<String, Object> answer = json(OPERATION + "delete", "application/json", "[\"" + first + "\",\"" + second + "\"]");
        assertEquals("success", answer.get("flag"));
        assertTrue(rows(resourceId).isEmpty());
        // An array holding one empty id answers failure.
        assertEquals("failure", json(OPERATION + "delete", "application/json", "[\"\"]").get("flag"));
    }

    @Test
    void fetchesOneTemplate() throws Exception {
        String id = saveNew();
        Map<String, Object> answer = json(OPERATION + "get/" + id, null, null);
        assertEquals("success", answer.get("flag"));
        Map<String, Object> print = (Map<String, Object>) answer.get("print");
        assertEquals(resourceId, print.get("resourceId"));
        // formContent comes back as the same Base64 that saveNew sent for its markup.
        assertEquals("PGRpdj54PC9kaXY+", print.get("formContent"));
        assertNull(print.get("tableJs"));
    }
}
