// Stand-in for the platform: file checks.
package ixrano.platform6.commons.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A missing path or a directory makes checkPath throw FileNotFoundException.
 */
public class FileUtil {

    public static void checkPath(String path) throws IOException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
    }
}
