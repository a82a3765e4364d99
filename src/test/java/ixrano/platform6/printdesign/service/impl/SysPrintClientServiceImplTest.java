/*
 * Unit tests of SysPrintClientServiceImpl under Mockito. The DAO, DbControlUtil and the org, group
 * and lookup APIs are mocks, while BpmsEditorUtils is a spy, so its real code parses the markup.
 * The getFormData tests trace how the main and sub-table rows are found, the keys they land under,
 * and which data source is set during each read. The getUserDeptResult tests, through names, trace
 * how stored ids, dates and lookup codes become display values.
 */
package ixrano.platform6.printdesign.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.core.dao.dynamicdatasource.Dbs;
import ixrano.platform6.db.dbtabletype.dto.DbTable;
import ixrano.platform6.db.utils.DbControlUtil;
import ixrano.platform6.eformbpms.utils.BpmsEditorUtils;
import ixrano.platform6.printdesign.dao.SysPrintClientDao;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Spy;
import org.mockito.junit.jupiter.MockitoExtension;

@ExtendWith(MockitoExtension.class)
class SysPrintClientServiceImplTest {

    /**
     * The div binds table t2, and its paralist sets sub-table column OWNER to the main row's ID.
     * It holds one text box for ITEM.
     */
    private static final String SUB_TABLE = "<div dbid=\"t2\" paralist='[{\"colName\":\"OWNER\",\"value\":\"main.ID\"}]'>"
            + "<span class=\"text-box\" dbid=\"t2\" colName=\"ITEM\"></span></div>";

    /**
     * No method is stubbed, so the spy always runs the real code.
     */
    @Spy
    private BpmsEditorUtils editorUtils;
    @Mock
    private DbControlUtil dbUtils;
    @Mock
    private SysPrintClientDao dao;
    @Mock
    private SysOrgAPI sysOrgAPI;
    @Mock
    private SysGroupAPI sysGroupAPI;
    @Mock
    private SysLookupAPI sysLookupAPI;
    /**
     * Mockito injects the mocks and the spy into the service by type.
     */
    @InjectMocks
    private SysPrintClientServiceImpl service;

    private static DbTable table(String id, String name) {
        DbTable table = new DbTable();
        table.setId(id);
        table.setTableName(name);
        return table;
    }

    /**
     * Arguments alternate key and value, so row("ID", "7") gives {ID=7}.
     */
    private static Map<String, Object> row(Object... values) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < values.length; i += 2) {
            row.put((String) values[i], values[i + 1]);
        }
        return row;
    }

    /**
     * Adds the box type and column C to the caller's colData, which is changed in place. It makes
     * that the only column of table "main" and puts the value under C in the row.
     */
    private Map<String, Object> names(Map<String, Object> colData, Object value) throws Exception {
        colData.put("domType", "print-text-box");
        colData.put("colName", "C");
        return service.getUserDeptResult(row("C", value), Map.of("main", List.of(colData)), "main");
    }

    @Test
    void readsTheMainRowByIdAndTheSubTableRowByParalistWithTheSuffix() throws Exception {
        when(dbUtils.getPk("t1")).thenReturn("ID");
        when(dbUtils.getPk("t2")).thenReturn("ID");
        when(dbUtils.selectDbTable("t2")).thenReturn(table("t2", "items"));
        // The main row is read by primary key: table orders, id "7", key column ID.
        when(dao.selectByPK("orders", "7", "ID")).thenReturn(row("ID", "7", "NAME", "n"));
        // The sub row is found by OWNER equal to the main row's ID, 7, following main.ID in the
        // paralist.
        when(dao.selectList("items", Map.of("OWNER", "7"))).thenReturn(List.of(row("ID", "s1", "ITEM", "x")));
        Map<String, Object> temp = new HashMap<>();
        Map<String, String> idMap = new HashMap<>();

        // The record id is answered. Main columns keep their names, and sub-table columns get the
        // "-db-t2" suffix. idMap maps main to 7 and t2 to the sub row's ID.
        assertEquals("7", service.getFormData(temp, idMap, "7", table("t1", "orders"), new HashMap<>(), "<span class=\"text-box\" colName=\"NAME\"></span>" + SUB_TABLE));
        assertEquals("n", temp.get("NAME"));
        assertEquals("x", temp.get("ITEM-db-t2"));
        assertEquals(Map.of("main", "7", "t2", "s1"), idMap);
    }

    @Test
    void eachTableIsReadFromItsOwnDataSourceWhichIsClearedAlsoWhenTheQueryFails() throws Exception {
        DbTable items = table("t2", "items");
        items.setDataSourceId("ds2");
        when(dbUtils.getPk(any())).thenReturn("ID");
        when(dbUtils.selectDbTable("t2")).thenReturn(items);
        // The answer reads Dbs.getDbType() at query time, so SOURCE records the data source that
        // was set during that read.
        when(dao.selectByPK(any(), any(), any())).thenAnswer(call -> row("ID", "7", "SOURCE", Dbs.getDbType()));
        Map<String, Object> temp = new HashMap<>();

        service.getFormData(temp, new HashMap<>(), "7", table("t1", "orders"), new HashMap<>(), "<div dbid=\"t2\"></div>");
        // SOURCE ends as "ds2", so a read ran while the data source of items was set.
        assertEquals("ds2", temp.get("SOURCE"));
        when(dao.selectList(any(), any())).thenThrow(new IllegalStateException("no such table"));
        // The failing sub-table query must still reach the caller, and afterwards no data source
        // may be left set.
        assertThrows(IllegalStateException.class, () -> service.getFormData(new HashMap<>(), new HashMap<>(), "7", table("t1", "orders"), new HashMap<>(), SUB_TABLE));
        assertNull(Dbs.getDbType());
    }

    @Test
    void readsTheMainRowByParalistAndAnswersItsKey() throws Exception {
        when(dbUtils.getPk("t1")).thenReturn("ID");
        // With dbid "main" and a paralist, the main row is found by CODE, taken from urlParam.code
        // in pageParam, here c9.
        when(dao.selectList("orders", Map.of("CODE", "c9"))).thenReturn(List.of(row("ID", "42")));
        Map<String, Object> pageParam = new HashMap<>(Map.of("urlParam", Map.of("code", "c9")));

        // The key of the found row, 42, is answered instead of the id passed in, "1". The row is
        // also stored in pageParam under main.
        assertEquals("42", service.getFormData(new HashMap<>(), new HashMap<>(), "1", table("t1", "orders"), pageParam,
                "<div dbid=\"main\" paralist='[{\"colName\":\"CODE\",\"value\":\"urlParam.code\"}]'></div>"));
        assertEquals(row("ID", "42"), pageParam.get("main"));
    }

    @Test
    void aNewRecordGetsAnIdAndSkipsTheMainTable() throws Exception {
        when(dbUtils.getPk("t2")).thenReturn("ID");
        when(dbUtils.selectDbTable("t2")).thenReturn(table("t2", "items"));
        Map<String, Object> pageParam = new HashMap<>();

        // An empty id yields a generated 32-character id and isInsert "true", and the main table
        // is never read. Strict stubs make the t2 stubs above fail if unused, so t2 is still
        // looked up.
        assertEquals(32, service.getFormData(new HashMap<>(), new HashMap<>(), "", table("t1", "orders"), pageParam, SUB_TABLE).length());
        assertEquals("true", pageParam.get("isInsert"));
        verify(dao, never()).selectByPK(any(), any(), any());
    }

    @Test
    void idsBecomeNamesJoinedWithCommas() throws Exception {
        when(sysOrgAPI.getSysOrgNameBySysOrgId("a", "zh_CN")).thenReturn("A");
        when(sysOrgAPI.getSysOrgNameBySysOrgId("b", "zh_CN")).thenReturn("B");
        when(sysGroupAPI.getSysGroupNameBySysGroupId("g1", "zh_CN")).thenReturn("G1");
        when(sysGroupAPI.getSysGroupNameBySysGroupId("g2;g3", "zh_CN")).thenReturn("G23");
        when(sysGroupAPI.getSysGroupNameBySysGroupId("g4", "zh_CN")).thenReturn("G4");

        // For org-box, "a;b" is split at the semicolon and the names are joined with a comma.
        assertEquals("A,B", names(row("colformat", "org-box"), "a;b").get("CName"));
        // For group-box the split is at commas only, so "g2;g3" is looked up whole.
        assertEquals("G1,G23", names(row("colformat", "group-box"), "g1,g2;g3").get("CName"));
        assertEquals("G4", names(row("colformat", "group-box"), "g4").get("CName"));
        // A userdefined format keeps the raw value under CName.
        assertEquals("raw;ids", names(row("colformat", "userdefined"), "raw;ids").get("CName"));
        // A byte array value leaves C out of the result.
        assertFalse(names(row("colformat", "org-box"), new byte[1]).containsKey("C"));
    }

    @Test
    void datesAreFormattedByAttribute03() throws Exception {
        Timestamp time = Timestamp.valueOf("2026-03-04 10:20:30");
        // attribute03 "2" keeps the date and "1" keeps the date with minutes. Without attribute03
        // the Timestamp stays unchanged under C.
        assertEquals("2026-03-04", names(row("colformat", "date-box", "attribute03", "2"), time).get("C"));
        assertEquals("2026-03-04 10:20", names(row("colformat", "date-box", "attribute03", "1"), time).get("C"));
        assertEquals(time, names(row("colformat", "date-box"), time).get("C"));
    }

    @Test
    void lookupCodesBecomeNamesThroughSysLookupOrTheBoxOptions() throws Exception {
        when(sysLookupAPI.getNameByLooupTypeCodeAndLooupCode("STATUS", "1")).thenReturn("Open");
        when(sysLookupAPI.getNameByLooupTypeCodeAndLooupCode("STATUS", "2")).thenReturn("Closed");

        // Each code is looked up under the type named by attribute01, and the names are joined
        // with commas.
        assertEquals("Open,Closed", names(row("colformat", "lookup", "attribute01", "STATUS"), "1,2").get("C"));
        // With attribute01 "none", codes match selectedvalues by position to selectedoption, so 2
        // gives No and the unknown 9 is dropped.
        Map<String, Object> options = row("colformat", "lookup", "attribute01", "none", "selectedoption", "Yes,No", "selectedvalues", "1,2");
        assertEquals("No", names(options, "2,9").get("C"));
    }
}
