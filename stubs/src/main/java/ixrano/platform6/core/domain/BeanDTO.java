// Stand-in for the platform: base of the module's DTOs, with the log fields and the update stamp.
package ixrano.platform6.core.domain;

import ixrano.platform6.core.properties.PlatformConstant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * The log fields have getters only, so this class never sets them; lastUpdateDate alone has a
 * setter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BeanDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String logFormName;

    protected String logTitle;

    protected PlatformConstant.LogType logType;

    private Date lastUpdateDate;

    public String getLogFormName() {
        return logFormName;
    }

    public String getLogTitle() {
        return logTitle;
    }

    public PlatformConstant.LogType getLogType() {
        return logType;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }
}
