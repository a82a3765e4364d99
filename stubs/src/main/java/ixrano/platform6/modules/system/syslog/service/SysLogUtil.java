// Stand-in for the platform's operation log: one log line a call.
package ixrano.platform6.modules.system.syslog.service;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.properties.PlatformConstant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SysLogUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(SysLogUtil.class);

    public static void log4Insert(BeanDTO dto) {
        LOGGER.info("insert {}", dto.getLogTitle());
    }

    public static void log4Query(BeanDTO dto) {
        LOGGER.info("query {}", dto.getLogTitle());
    }

    public static void log4Update(BeanDTO dto, BeanDTO old) {
        LOGGER.info("update {}", dto.getLogTitle());
    }

    public static void log4Delete(BeanDTO dto) {
        LOGGER.info("delete {}", dto.getLogTitle());
    }

    public static void log(String module, String title, PlatformConstant.OpType opType, PlatformConstant.OpResult opResult, String logBase) {
        LOGGER.info("{} {} {} {} by {}", module, title, opType, opResult, logBase);
    }
}
