/*
 * Unit tests of SysPrintServiceImpl against a mocked SysPrintDao. They cover the printTempCode
 * uniqueness check on insert and update, the merge of an update into the stored row with an error
 * for a stale row, and deleting ids in order until an empty one.
 */
package ixrano.platform6.printdesign.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.printdesign.dao.SysPrintDao;
import ixrano.platform6.printdesign.domain.SysPrint;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.ArgumentCaptor;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.jupiter.MockitoExtension;

@ExtendWith(MockitoExtension.class)
class SysPrintServiceImplTest {

    /**
     * Insert and update both throw a DaoException with this message when the code is already in
     * use.
     */
    private static final String DUPLICATE = "模板编码重复，请检查！";

    @Mock
    private SysPrintDao dao;

    @InjectMocks
    private SysPrintServiceImpl service;

    private static SysPrint print(String id, String code, String name) {
        SysPrint print = new SysPrint();
        print.setId(id);
        print.setPrintTempCode(code);
        print.setPrintTempName(name);
        return print;
    }

    @Test
    void insertRefusesACodeInUseAndOtherwiseStoresANewStampedRow() throws Exception {
        // selectList answers a row that already holds code C, so insert throws before
        // dao.insertSysPrint is reached.
        when(dao.selectList(any())).thenReturn(List.of(print("other", "C", null)));
        assertEquals(DUPLICATE, assertThrows(DaoException.class, () -> service.insertSysPrint(print(null, "C", null))).getMessage());
        verify(dao, never()).insertSysPrint(any());

        when(dao.selectList(any())).thenReturn(List.of());
        SysPrint fresh = print(null, "D", null);
        // With no conflicting row, a 32-character id is answered. The timestamp is set on the
        // object passed in, and that same object is handed to the DAO.
        String id = service.insertSysPrint(fresh);
        assertEquals(32, id.length());
        assertNotNull(fresh.getLastUpdateDate());
        verify(dao).insertSysPrint(fresh);
    }

    @Test
    void updateKeepsItsOwnCodeButRefusesAnotherRowsOrSeveralRows() throws Exception {
        // The update sends no code, so the service takes C from the stored row p1 to run the
        // check.
        when(dao.findSysPrintById("p1")).thenReturn(print("p1", "C", "old"));
        when(dao.updateSysPrintSensitive(any())).thenReturn(1);
        when(dao.selectList(any())).thenReturn(List.of(print("p1", "C", null)));
        // The only holder of C is p1 itself, so the update passes and answers the DAO count, 1.
        assertEquals(1, service.updateSysPrintSensitive(print("p1", null, "new")));

        when(dao.selectList(any())).thenReturn(List.of(print("p2", "C", null)));
        assertEquals(DUPLICATE, assertThrows(DaoException.class, () -> service.updateSysPrintSensitive(print("p1", null, "new"))).getMessage());
        // Two holders of C are refused even when one of them is p1.
        when(dao.selectList(any())).thenReturn(List.of(print("p1", "C", null), print("p2", "C", null)));
        assertThrows(DaoException.class, () -> service.updateSysPrintSensitive(print("p1", null, "new")));
    }

    @Test
    void updateMergesTheGivenFieldsIntoTheStoredRowAndReportsAStaleRow() throws Exception {
        SysPrint stored = print("p1", "C", "old");
        stored.setRemark("kept");
        when(dao.findSysPrintById("p1")).thenReturn(stored);
        when(dao.selectList(any())).thenReturn(List.of());
        // The first update writes 1 row and the second writes 0.
        when(dao.updateSysPrintSensitive(any())).thenReturn(1, 0);

        // The written object takes the new name and keeps the stored code and remark.
        service.updateSysPrintSensitive(print("p1", null, "new"));
        ArgumentCaptor<SysPrint> written = ArgumentCaptor.forClass(SysPrint.class);
        verify(dao).updateSysPrintSensitive(written.capture());
        assertEquals("new", written.getValue().getPrintTempName());
        assertEquals("C", written.getValue().getPrintTempCode());
        assertEquals("kept", written.getValue().getRemark());
        assertNotNull(written.getValue().getLastUpdateDate());

        // A count of 0 makes the service throw this message.
        assertEquals("数据失效，请重新更新", assertThrows(DaoException.class, () -> service.updateSysPrintSensitive(print("p1", null, "x"))).getMessage());
    }

    @Test
    void deleteCountsTheIdsAndStopsAtAnEmptyOne() throws Exception {
        // The answer is the number of ids deleted.
        assertEquals(2, service.deleteSysPrintByIds(new String[] {"a", "b"}));
        // Ids are deleted in order, so "c" is already deleted when the empty id throws and "d" is
        // never reached.
        assertThrows(Exception.class, () -> service.deleteSysPrintByIds(new String[] {"c", "", "d"}));
        verify(dao).deleteSysPrintById("c");
        verify(dao, never()).deleteSysPrintById("d");
    }
}
