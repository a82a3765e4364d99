// Stand-in for the platform: routes by the key in Dbs; an unknown key falls back to the configured database.
package ixrano.platform6.core.dao.dynamicdatasource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        return Dbs.getDbType();
    }
}
