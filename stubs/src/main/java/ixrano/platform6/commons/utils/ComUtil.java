// Stand-in for the platform: ids and the web application's real path.
package ixrano.platform6.commons.utils;

import ixrano.platform6.core.spring.SpringFactory;

import java.util.UUID;

import org.springframework.web.context.WebApplicationContext;

public class ComUtil {

    public static String getId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getRootPath() {
        return ((WebApplicationContext) SpringFactory.getContext()).getServletContext().getRealPath("/");
    }
}
