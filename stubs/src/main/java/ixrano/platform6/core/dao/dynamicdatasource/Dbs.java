// Stand-in for the platform: the data source key of the current thread, read by DynamicDataSource.
package ixrano.platform6.core.dao.dynamicdatasource;

public class Dbs {

    private static final ThreadLocal<String> DB_TYPE = new ThreadLocal<>();

    public static void setDbType(String dbType) {
        DB_TYPE.set(dbType);
    }

    public static String getDbType() {
        return DB_TYPE.get();
    }

    public static void clear() {
        DB_TYPE.remove();
    }
}
