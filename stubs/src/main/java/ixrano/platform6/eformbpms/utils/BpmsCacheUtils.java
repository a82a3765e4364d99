// Stand-in for the platform: e-forms and tables by id (read each time, nothing is cached).
package ixrano.platform6.eformbpms.utils;

import ixrano.platform6.db.dbtabletype.dto.DbTable;
import ixrano.platform6.db.utils.DbControlUtil;
import ixrano.platform6.eformbpms.dto.EformFormInfo;
import ixrano.platform6.eformbpms.service.EformManageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Each lookup goes straight to its service and returns null when no row matches.
 */
@Component
public class BpmsCacheUtils {

    @Autowired
    private EformManageService eformManageService;

    @Autowired
    private DbControlUtil dbControlUtil;

    public EformFormInfo getFormInfoByFormId(String formId) {
        return eformManageService.getEformFormInfo(formId);
    }

    public DbTable getTablesBytableId(String tableId) {
        return dbControlUtil.selectDbTable(tableId);
    }
}
