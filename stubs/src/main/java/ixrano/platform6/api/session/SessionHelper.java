// Stand-in for the platform's sign-in: every request is signed in as the sys_user that the setting
// session.user.id names; its dept and org come from its row.
package ixrano.platform6.api.session;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.spring.SpringFactory;

import javax.servlet.http.HttpServletRequest;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.WebUtils;

public class SessionHelper {

    public static String getApplicationId() {
        return PlatformProperties.getProperty("application.id");
    }

    public static String getLoginSysUserId(HttpServletRequest request) {
        return PlatformProperties.getProperty("session.user.id");
    }

    public static SysUser getLoginSysUser(HttpServletRequest request) {
        JdbcTemplate jdbc = SpringFactory.getContext().getBean(JdbcTemplate.class);
        return jdbc.queryForObject("select id, name, login_name, dept_id, org_id from sys_user where id = ?",
                new BeanPropertyRowMapper<>(SysUser.class), getLoginSysUserId(request));
    }

    public static String getCurrentOrgIdentity(HttpServletRequest request) {
        return getLoginSysUser(request).getOrgId();
    }

    public static String getCurrentDeptId(HttpServletRequest request) {
        return getLoginSysUser(request).getDeptId();
    }

    public static String getCurrentDeptName(HttpServletRequest request) {
        SysDeptAPI deptAPI = SpringFactory.getContext().getBean(SysDeptAPI.class);
        return deptAPI.getSysDeptNameBySysDeptId(getCurrentDeptId(request), getCurrentLanguageCode());
    }

    /**
     * The P_L_CODE cookie of the current request, else zh_CN.
     */
    public static String getCurrentLanguageCode() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        javax.servlet.http.Cookie cookie = attributes == null ? null : WebUtils.getCookie(attributes.getRequest(), "P_L_CODE");
        return cookie == null ? "zh_CN" : cookie.getValue();
    }
}
