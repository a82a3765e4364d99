/*
 * Checks what the print box classes write into a Velocity context for one column. The column name
 * is upper-cased and, when a non-blank dbid is given, suffixed with "-db-" and that dbid. domId
 * falls back to the column. Number formats get a precision.
 */
package ixrano.platform6.eformbpms.generator.velocityparameter.bootstrap.domtemp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ixrano.platform6.eformbpms.generator.velocityparameter.DomTempParaBase;

import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.junit.jupiter.api.Test;

class PrintBoxTest {

    /**
     * attributes alternate key and value, so an odd count indexes past the end and throws.
     */
    private static VelocityContext context(DomTempParaBase box, String... attributes) {
        Map<String, Object> colData = new HashMap<>();
        for (int i = 0; i < attributes.length; i += 2) {
            colData.put(attributes[i], attributes[i + 1]);
        }
        VelocityContext context = new VelocityContext();
        box.velocityParameters(colData, "zh_CN", "form", false, context);
        return context;
    }

    @Test
    void subTableBoxesGetTheDbidSuffixAndTheDomIdFallsBackToTheColumn() {
        VelocityContext rtf = context(new PrintRtfBox(), "colName", "note", "dbid", "7");
        assertEquals("NOTE-db-7", rtf.get("colName"));
        assertEquals("NOTE", rtf.get("domId"));
        // A blank dbid adds no suffix, so colName stays "PIC", and an explicit domId is kept.
        VelocityContext photo = context(new PrintPhotoBox(), "colName", "pic", "domId", "p1", "dbid", " ");
        assertEquals("PIC", photo.get("colName"));
        assertEquals("p1", photo.get("domId"));
        assertEquals("AGE-db-t1", context(new PrintLinkageBox(), "colName", "age", "dbid", "t1", "linkagePara", "[]").get("colName"));
    }

    @Test
    void textBoxesOfIdsBindToTheNameColumnAndNumbersGetAPrecision() {
        // user-box and org-box bind to the column plus "Name", so owner becomes OWNERName, then
        // OWNERName-db-3 with dbid 3.
        assertEquals("OWNERName-db-3", context(new PrintTextBox(), "colName", "owner", "colformat", "user-box", "dbid", "3").get("colName"));
        assertEquals("OWNERName", context(new PrintTextBox(), "colName", "owner", "colformat", "org-box").get("colName"));
        // number-box with no attribute02 gives precision "0", currency-box takes attribute02, and
        // no colformat leaves precision unset.
        assertEquals("0", context(new PrintTextBox(), "colName", "amount", "colformat", "number-box").get("precision"));
        assertEquals("2", context(new PrintTextBox(), "colName", "amount", "colformat", "currency-box", "attribute02", "2").get("precision"));
        assertNull(context(new PrintTextBox(), "colName", "amount").get("precision"));
    }
}
