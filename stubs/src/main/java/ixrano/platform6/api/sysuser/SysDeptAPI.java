// Stand-in for the platform: the name of a dept, one query on its table.
package ixrano.platform6.api.sysuser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class SysDeptAPI {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public String getSysDeptNameBySysDeptId(String sysDeptId, String languageCode) {
        return DataAccessUtils.singleResult(jdbcTemplate.queryForList("select name from sys_dept where id = ? and lang_code = ?", String.class, sysDeptId, languageCode));
    }
}
