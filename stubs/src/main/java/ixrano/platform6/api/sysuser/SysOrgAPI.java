// Stand-in for the platform: the name of an org, one query on its table.
package ixrano.platform6.api.sysuser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class SysOrgAPI {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public String getSysOrgNameBySysOrgId(String sysOrgId, String languageCode) {
        return DataAccessUtils.singleResult(jdbcTemplate.queryForList("select name from sys_org where id = ? and lang_code = ?", String.class, sysOrgId, languageCode));
    }
}
