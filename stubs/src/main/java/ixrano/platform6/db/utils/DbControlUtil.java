// Stand-in for the platform: the business tables of db_table and their primary keys.
package ixrano.platform6.db.utils;

import ixrano.platform6.db.dbtabletype.dto.DbTable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * selectDbTable gives null when no row matches; getPk returns the first key column in metadata
 * order, or null.
 */
@Component
public class DbControlUtil {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public DbTable selectDbTable(String id) {
        return DataAccessUtils.singleResult(jdbcTemplate.query("select id, table_name, data_source_id from db_table where id = ?",
                new BeanPropertyRowMapper<>(DbTable.class), id));
    }

    /**
     * The primary key column of the table, from the database's metadata.
     */
    public String getPk(String tableId) throws SQLException {
        String tableName = selectDbTable(tableId).getTableName().toUpperCase();
        try (Connection connection = jdbcTemplate.getDataSource().getConnection();
             ResultSet keys = connection.getMetaData().getPrimaryKeys(null, null, tableName)) {
            return keys.next() ? keys.getString("COLUMN_NAME") : null;
        }
    }
}
