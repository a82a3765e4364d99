// Stand-in for the platform: system fields of a DTO and copying of bean properties.
package ixrano.platform6.commons.utils;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.properties.PlatformConstant;

import java.beans.PropertyDescriptor;
import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class PojoUtil {

    public static void setSysProperties(BeanDTO dto, PlatformConstant.OpType opType) {
        dto.setLastUpdateDate(new Date());
    }

    /**
     * Copies each readable property of source that target can write; with skipNulls, null values are not copied.
     */
    public static void copyProperties(Object target, Object source, boolean skipNulls) {
        BeanWrapper from = PropertyAccessorFactory.forBeanPropertyAccess(source);
        BeanWrapper to = PropertyAccessorFactory.forBeanPropertyAccess(target);
        for (PropertyDescriptor pd : from.getPropertyDescriptors()) {
            String name = pd.getName();
            Object value = from.isReadableProperty(name) ? from.getPropertyValue(name) : null;
            if (to.isWritableProperty(name) && (value != null || !skipNulls)) {
                to.setPropertyValue(name, value);
            }
        }
    }
}
