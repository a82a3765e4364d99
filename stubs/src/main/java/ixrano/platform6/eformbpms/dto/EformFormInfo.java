// Stand-in for the platform: a row of eform_form_info, an e-form and the db_table id of its table.
package ixrano.platform6.eformbpms.dto;

import java.io.Serializable;

public class EformFormInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String formCode;

    private String dataSourceId;

    private String isBpm;

    public String getFormCode() {
        return formCode;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getIsBpm() {
        return isBpm;
    }

    public void setIsBpm(String isBpm) {
        this.isBpm = isBpm;
    }
}
