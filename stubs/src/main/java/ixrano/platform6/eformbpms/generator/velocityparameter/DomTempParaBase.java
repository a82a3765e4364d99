// Stand-in for the platform: fills the Velocity context of one kind of box.
package ixrano.platform6.eformbpms.generator.velocityparameter;

import java.io.Serializable;
import java.util.Map;

import org.apache.velocity.VelocityContext;

public abstract class DomTempParaBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract void velocityParameters(Map<String, Object> colData, String langcode, String eformFormInfoId, boolean ispreview, VelocityContext context);
}
