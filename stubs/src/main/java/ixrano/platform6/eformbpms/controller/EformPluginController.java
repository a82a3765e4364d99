// Stand-in for the platform's form plug-in endpoints: the photo that a BLOB column of a row holds.
package ixrano.platform6.eformbpms.controller;

import ixrano.platform6.db.dbtabletype.dto.DbTable;
import ixrano.platform6.db.utils.DbControlUtil;
import ixrano.platform6.printdesign.dao.SysPrintClientDao;

import java.sql.Blob;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/platform/eform/plugin")
public class EformPluginController {

    @Autowired
    private DbControlUtil dbControlUtil;

    @Autowired
    private SysPrintClientDao dao;

    @RequestMapping(value = "getPhoto")
    public ResponseEntity<byte[]> getPhoto(@RequestParam String tableId, @RequestParam String colName, @RequestParam String id) throws Exception {
        DbTable table = dbControlUtil.selectDbTable(tableId);
        Map<String, Object> row = dao.selectByPK(table.getTableName(), id, dbControlUtil.getPk(tableId));
        Object photo = row == null ? null : row.get(colName.toUpperCase());
        if (photo instanceof Blob) {
            photo = ((Blob) photo).getBytes(1, (int) ((Blob) photo).length());
        }
        return photo == null ? ResponseEntity.notFound().build() : ResponseEntity.ok((byte[]) photo);
    }
}
