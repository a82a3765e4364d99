// Stand-in for the platform: the e-forms.
package ixrano.platform6.eformbpms.service;

import ixrano.platform6.eformbpms.dto.EformFormInfo;

public interface EformManageService {

    EformFormInfo getEformFormInfo(String id);
}
