// Stand-in for the platform: the name of a lookup code, one query on its table.
package ixrano.platform6.api.syslookup;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class SysLookupAPI {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public String getNameByLooupTypeCodeAndLooupCode(String lookupType, String lookupCode) {
        return DataAccessUtils.singleResult(jdbcTemplate.queryForList("select lookup_name from sys_lookup where lookup_type = ? and lookup_code = ?", String.class, lookupType, lookupCode));
    }
}
