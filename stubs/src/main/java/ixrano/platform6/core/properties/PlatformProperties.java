// Stand-in for the platform: reads platform.properties; a system property of the same name wins.
package ixrano.platform6.core.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PlatformProperties {

    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = PlatformProperties.class.getResourceAsStream("/platform.properties")) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("platform.properties is not readable", e);
        }
    }

    public static String getProperty(String key) {
        return System.getProperty(key, PROPERTIES.getProperty(key));
    }
}
