// Stand-in for the platform: the name of a group, one query on its table.
package ixrano.platform6.api.sysuser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class SysGroupAPI {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public String getSysGroupNameBySysGroupId(String sysGroupId, String languageCode) {
        return DataAccessUtils.singleResult(jdbcTemplate.queryForList("select name from sys_group where id = ? and lang_code = ?", String.class, sysGroupId, languageCode));
    }
}
