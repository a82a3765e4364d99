// Stand-in for the platform: the constants this module uses.
package ixrano.platform6.core.properties;

public class PlatformConstant {

    public enum LogType { module_operate }

    public enum OpType { select, insert, update }

    public enum OpResult { success, failure }
}
