// Stand-in for the platform: a row of db_table, a business table and its data source.
package ixrano.platform6.db.dbtabletype.dto;

import java.io.Serializable;

public class DbTable implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String tableName;

    private String dataSourceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }
}
