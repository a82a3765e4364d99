/*
 * Integration tests of the print page. Before any test they load business tables into the
 * database, and each test saves templates through AppClient. They then open toPrint for a record
 * and check the JSON record data embedded in the page, as well as the generated markup and
 * scripts. They also check three more behaviours: the generated page files under the webapp folder
 * are reused until the template changes, a template without content gives the error page, and a
 * print type of "0" answers the record data as JSON.
 */
package ixrano.platform6.printdesign;

import static ixrano.platform6.printdesign.AppClient.page;
import static ixrano.platform6.printdesign.AppClient.save;
import static ixrano.platform6.printdesign.AppClient.template;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStreamReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SysPrintClientIT {

    /**
     * Tests append a template id and then "&id=" with the record to print.
     */
    private static final String PRINT = "/print/sysPrintClientController/toPrint?printId=";

    /**
     * Read once before all tests and only read afterwards; every eform template here shares it.
     */
    private static String markup;

    @BeforeAll
    static void businessTables() throws Exception {
        // The print-it.sql script runs on the database named by the jdbc.url system property and
        // supplies the business tables the pages print from.
        try (Connection connection = DriverManager.getConnection(System.getProperty("jdbc.url"), "sa", "")) {
            RunScript.execute(connection, new InputStreamReader(SysPrintClientIT.class.getResourceAsStream("/print-it.sql"), StandardCharsets.UTF_8));
        }
        markup = new String(SysPrintClientIT.class.getResourceAsStream("/print-it.html").readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * The record data that the print page holds, as its script reads them.
     */
    private static Map<String, Object> result(String page) throws Exception {
        // Captures the single-quoted string passed to JSON.parse. Since "." does not match a
        // newline, the match must sit on one line.
        Matcher matcher = Pattern.compile("var result = JSON.parse\\('(.*)'\\);").matcher(page);
        // The whole page is the failure message, so a missing script shows what came back.
        assertTrue(matcher.find(), page);
        // Each backslash and the character after it become that character, so \' becomes ' before
        // Jackson parses the text.
        return new ObjectMapper().readValue(matcher.group(1).replaceAll("\\\\(.)", "$1"), Map.class);
    }

    private static long pages(Map<String, Object> template) throws Exception {
        // Counts the entries in the page folder named by the template's printTempCode, relative to
        // the working directory. A missing folder makes Files.list throw.
        try (var files = Files.list(Path.of("src/main/webapp/ixrano/eformmodule/form/it_order_form", (String) template.get("printTempCode")))) {
            return files.count();
        }
    }

    @Test
    void printsARecordThroughAnEformTemplate() throws Exception {
        // save answers the new printId, which opens the page for record o1.
        String page = page(PRINT + save(template("it-form", "1", markup)).get("printId") + "&id=o1").body();
        Map<String, Object> result = result(page);
        assertEquals("First order", result.get("TITLE"));
        // Id columns are shown under their name plus "Name", as names joined with commas.
        assertEquals("Head Office,Branch", result.get("ORG_IDSName"));
        assertEquals("Sales", result.get("DEPT_IDName"));
        assertEquals("Administrator,Bob", result.get("USER_IDSName"));
        assertEquals("Group1,Group2", result.get("GROUP_IDSName"));
        assertEquals("Role1,Role2", result.get("ROLE_IDSName"));
        assertEquals("Manager", result.get("POSITION_IDSName"));
        assertEquals("2026-03-04", result.get("SIGN_DATE"));
        assertEquals("2026-03-04 10:20", result.get("SIGN_TIME"));
        assertEquals("Open,Closed", result.get("STATUS"));
        assertEquals("Blue", result.get("COLOR"));
        assertEquals("x1;x2", result.get("RAW_IDSName"));
        // A sub-table column is keyed with "-db-" and the table id, here it-item.
        assertEquals("Widget", result.get("ITEM_NAME-db-it-item"));
        // NOTE keeps its HTML tags, and the page writes it with innerHTML.
        assertEquals("<b>bold</b>", result.get("NOTE"));
        // AMOUNT is rounded in the page script with toFixed and a precision of 2.
        assertTrue(page.contains("data-col=\"AMOUNT\"") && page.contains("toFixed(Number('2'))"), page);
        assertTrue(page.contains("data-col=\"NOTE\"") && page.contains("element.innerHTML = value"));
        // A computed column keeps its expression, PRICE*QTY, for the page to evaluate from the
        // printed values.
        assertTrue(page.contains("var expression = 'PRICE*QTY'") && page.contains("printValue('QTY')"));
        assertTrue(page.contains("data-col=\"LINKED\" data-box=\"linkage-box\"") && page.contains("printText('linkage-box', 'LINKED')"));
        // each box's script fills the elements of its own kind and format: BUDGET once with 1 decimal, once with none
        assertTrue(page.contains("data-col=\"BUDGET\" data-box=\"text-box1\"") && page.contains("printFill('text-box1', 'BUDGET'"), page);
        assertTrue(page.contains("data-col=\"BUDGET\" data-box=\"text-box0\"") && page.contains("printFill('text-box0', 'BUDGET'"));
        assertTrue(page.contains("data-col=\"CUSTOMERNAME\" data-box=\"text-box\"") && page.contains("printText('text-box', 'CUSTOMERNAME')"));
        assertEquals("Contoso", result.get("CUSTOMERNAME"));
        assertTrue(page.contains("<label class=\"label-box\">Label</label>"));
        // Button boxes are left out of the printed page.
        assertFalse(page.contains("button-box"));
        assertTrue(page.contains("/platform/eform/plugin/getPhoto?tableId="));
        // assertArrayEquals compares the whole body, so the photo must be exactly these four
        // bytes.
        HttpResponse<byte[]> photo = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("app.url")
                + "/platform/eform/plugin/getPhoto?tableId=it-order&colName=PHOTO&id=o1")).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, photo.body());
    }

    @Test
    void reusesTheGeneratedPageUntilTheTemplateChanges() throws Exception {
        // The same map is reused later because its printTempCode names the page folder that
        // pages() counts.
        Map<String, Object> template = template("it-form", "1", markup);
        String id = (String) save(template).get("printId");
        // The first print makes the page, and printing another record must still show that
        // record's data while the folder keeps one entry.
        page(PRINT + id + "&id=o1");
        assertEquals("Second order", result(page(PRINT + id + "&id=o2").body()).get("TITLE"));
        assertEquals(1, pages(template));

        // With printTempCode removed and id set, save updates the stored row instead of adding
        // one.
        Map<String, Object> changed = template("it-form", "1", "<p>Edited <span class=\"text-box\" colName=\"TITLE\"></span></p>");
        changed.remove("printTempCode");
        changed.put("id", id);
        assertEquals("success", save(changed).get("flag"));
        assertTrue(page(PRINT + id + "&id=o2").body().contains("<p>Edited"));
        // After the edit the folder holds a second entry.
        assertEquals(2, pages(template));
    }

    @Test
    void showsTheErrorPageForATemplateWithNoContent() throws Exception {
        String page = page(PRINT + save(template("it-form", "1", null)).get("printId") + "&id=o1").body();
        assertTrue(page.contains("打印模板没有内容"), page);
    }

    @Test
    void answersTheDataOfACommonFormAsJson() throws Exception {
        // Asked with Accept application/json, the page for an it-order template with print type
        // "0" answers comId, the row under map, and an idmap string naming the sub table.
        Map<String, Object> answer = AppClient.json(PRINT + save(template("it-order", "0", markup)).get("printId") + "&id=o1", null, null);
        assertEquals("o1", answer.get("comId"));
        assertEquals("First order", ((Map<String, Object>) answer.get("map")).get("TITLE"));
        assertTrue(((String) answer.get("idmap")).contains("it-item"));
    }
}
