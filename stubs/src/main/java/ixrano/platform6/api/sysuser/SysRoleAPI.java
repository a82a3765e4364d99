// Stand-in for the platform: the name of a role, one query on its table.
package ixrano.platform6.api.sysuser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class SysRoleAPI {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public String getSysRoleNameById(String id) {
        return DataAccessUtils.singleResult(jdbcTemplate.queryForList("select name from sys_role where id = ?", String.class, id));
    }
}
