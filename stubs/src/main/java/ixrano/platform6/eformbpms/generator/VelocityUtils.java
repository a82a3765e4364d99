// Stand-in for the platform: merges Velocity templates from the class path.
package ixrano.platform6.eformbpms.generator;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * One engine, set up once, loads templates from the class path as UTF-8, and each merge renders
 * into a fresh string.
 */
public class VelocityUtils {

    private static final VelocityEngine ENGINE = new VelocityEngine();

    static {
        ENGINE.setProperty(RuntimeConstants.RESOURCE_LOADERS, "classpath");
        ENGINE.setProperty("resource.loader.classpath.class", ClasspathResourceLoader.class.getName());
        ENGINE.setProperty(RuntimeConstants.INPUT_ENCODING, "UTF-8");
        ENGINE.init();
    }

    public static String getTemplateContent(Map<String, Object> params, String path) {
        return merge(path, new VelocityContext(params));
    }

    public static String merge(String path, VelocityContext context) {
        StringWriter writer = new StringWriter();
        ENGINE.getTemplate(path, "UTF-8").merge(context, writer);
        return writer.toString();
    }
}
