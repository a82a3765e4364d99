// Stand-in for the platform's form plug-in endpoints: the photo that a BLOB column of a row holds.
package ixrano.platform6.eformbpms.controller;

import ixrano.platform6.db.dbtabletype.dto.DbTable;
import ixrano.platform6.db.utils.DbControlUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/platform/eform/plugin")
public class EformPluginController {

    @Autowired
    private DbControlUtil dbControlUtil;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @RequestMapping(value = "getPhoto")
    public ResponseEntity<byte[]> getPhoto(@RequestParam String tableId, @RequestParam String colName, @RequestParam String id) throws Exception {
        DbTable table = dbControlUtil.selectDbTable(tableId);
        // the column is read by name from the row, so no name from the request goes into the SQL
        byte[] photo = DataAccessUtils.singleResult(jdbcTemplate.query("select * from " + table.getTableName() + " where " + dbControlUtil.getPk(tableId) + " = ?",
                (rs, rowNum) -> rs.getBytes(colName), id));
        return photo == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(photo);
    }
}
