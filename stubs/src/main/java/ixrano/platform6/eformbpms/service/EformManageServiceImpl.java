// Stand-in for the platform: reads the e-forms from eform_form_info.
package ixrano.platform6.eformbpms.service;

import ixrano.platform6.eformbpms.dto.EformFormInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * No matching row gives null, and more than one makes singleResult throw.
 */
@Service
public class EformManageServiceImpl implements EformManageService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public EformFormInfo getEformFormInfo(String id) {
        return DataAccessUtils.singleResult(jdbcTemplate.query("select form_code, data_source_id, is_bpm from eform_form_info where id = ?",
                new BeanPropertyRowMapper<>(EformFormInfo.class), id));
    }
}
