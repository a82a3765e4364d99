// Stand-in for the platform: who and where an operation that is logged comes from.
package ixrano.platform6.modules.system.syslog.service;

import ixrano.platform6.api.session.SessionHelper;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class LogBaseFactory {

    /**
     * The current request's IP and signed-in user.
     */
    public static String getLogBase() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        return request.getRemoteAddr() + " " + SessionHelper.getLoginSysUserId(request);
    }
}
