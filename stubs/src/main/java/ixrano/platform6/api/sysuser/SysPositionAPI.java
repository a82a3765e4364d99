// Stand-in for the platform: the name of a position, one query on its table.
package ixrano.platform6.api.sysuser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class SysPositionAPI {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public String getSysPositionNameBySysPositionId(String sysPositionId, String languageCode) {
        return DataAccessUtils.singleResult(jdbcTemplate.queryForList("select name from sys_position where id = ? and lang_code = ?", String.class, sysPositionId, languageCode));
    }
}
