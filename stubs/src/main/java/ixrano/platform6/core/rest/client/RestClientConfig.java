// Stand-in for the platform: where the REST services of each module are, from the settings.
package ixrano.platform6.core.rest.client;

import ixrano.platform6.core.properties.PlatformProperties;

public class RestClientConfig {

    public static String systemid = PlatformProperties.getProperty("application.id");

    public static String getRestHost(String module) {
        return PlatformProperties.getProperty("rest.host." + module);
    }
}
