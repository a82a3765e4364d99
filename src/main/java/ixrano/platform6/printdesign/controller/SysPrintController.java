/*
 * Serves the admin pages for print templates tied to a resource id and forwards every data
 * operation to the eform REST service: listing, fetching, saving or updating, and batch deleting.
 * The page handlers only choose a JSP and pass resourceId along, with a url attribute that points
 * the pages at this controller's operation endpoints. A call counts as successful only when
 * retCode equals "200". Listing and page loading throw on failure, while save, delete and get
 * report a flag in the model or in the JSON instead.
 */
package ixrano.platform6.printdesign.controller;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.printdesign.domain.SysPrint;

import com.fasterxml.jackson.core.type.TypeReference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.GenericType;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/print/sysPrintController")
public class SysPrintController {

    private static final Logger LOGGER = LoggerFactory.getLogger(SysPrintController.class);

    @RequestMapping(value = "toSysPrintManage")
    public ModelAndView toSysPrintManage(HttpServletRequest request, @RequestParam("resourceId") String resourceId, HttpServletResponse response) {
        ModelAndView mav = new ModelAndView();
        mav.setViewName("avicit/platform6/formprint/sysprint/SysPrintManage");
        mav.addObject("resourceId", resourceId);
        // The url is relative, giving the page the base path of this controller's operation
        // endpoints.
        request.setAttribute("url", "print/sysPrintController/operation/");
        return mav;
    }

    @RequestMapping(value = "selectTemplate")
    public ModelAndView selectTemplate(HttpServletRequest request, @RequestParam("resourceId") String resourceId, HttpServletResponse response) {
        ModelAndView mav = new ModelAndView();
        mav.setViewName("avicit/platform6/formprint/sysprint/SysPrintSelect");
        mav.addObject("resourceId", resourceId);
        request.setAttribute("url", "print/sysPrintController/operation/");
        return mav;
    }

    @RequestMapping(value = "/operation/getSysPrints")
    @ResponseBody
    public Map<String, Object> getSysPrints(HttpServletResponse response, HttpServletRequest request) {
        Map<String, Object> retmap = new HashMap<>();
        // A missing parameter defaults to "-1" and is still queried. Only an explicitly empty
        // value returns an empty map with no rows key.
        String resourceId = ServletRequestUtils.getStringParameter(request, "resourceId", "-1");
        if ("".equals(resourceId)) {
            return retmap;
        }
        List<SysPrint> templates = null;
        // The templates are scoped by both the resource id (dto1) and the current application id
        // (dto2).
        String appId = SessionHelper.getApplicationId();
        Muti2Bean<String, String> info = new Muti2Bean<>();
        info.setDto1(resourceId);
        info.setDto2(appId);
        String restUrl = RestClientConfig.getRestHost("eform") + "/api/platform6/sysprint/SysPrintRest/getPrintTemplates/v1";
        ResponseMsg<List<SysPrint>> responseMsg = RestClient.doPost(restUrl, info, new GenericType<ResponseMsg<List<SysPrint>>>() {
        });
        if (responseMsg.getRetCode().equals("200")) {
            templates = responseMsg.getResponseBody();
            retmap.put("rows", templates);
        } else {
            // The service's error description propagates as an unchecked exception, not as a JSON
            // failure flag.
            throw new RuntimeException(responseMsg.getErrorDesc());
        }
        return retmap;
    }

    @RequestMapping(value = "/operation/{type}/{id}")
    public ModelAndView toOpertionPage(@PathVariable String type, @PathVariable String id, HttpServletRequest request) throws Exception {
        // type becomes part of the view name below, so path separators and ".." are rejected to
        // keep it inside the sysprint view folder.
        if (type.contains("..") || type.contains("/") || type.contains("\\")) {
            throw new IllegalArgumentException("invalid type: " + type);
        }
        ModelAndView mav = new ModelAndView();
        // "Add" opens an empty form. Any other type X loads the template by id and renders the
        // view SysPrintX.
        if (!"Add".equals(type)) {
            String restUrl = RestClientConfig.getRestHost("eform") + "/api/platform6/sysprint/SysPrintRest/get/v1";
            ResponseMsg<SysPrint> responseMsg = RestClient.doGet(restUrl + "/" + id, new GenericType<ResponseMsg<SysPrint>>() {
            });
            if (!responseMsg.getRetCode().equals("200")) {
                SysPrintController.LOGGER.error("error:" + responseMsg.getErrorDesc());
                throw new RuntimeException(responseMsg.getErrorDesc());
            }
            SysPrint dto = responseMsg.getResponseBody();
            mav.addObject("sysPrint", dto);
        }
        mav.setViewName("avicit/platform6/formprint/sysprint/SysPrint" + type);
        return mav;
    }

    @RequestMapping(value = "/operation/save", method = RequestMethod.POST)
    public ModelAndView toSaveSysPrint(HttpServletRequest request) {
        ModelAndView mav = new ModelAndView();
        // The record arrives as JSON in the data parameter, and its date fields are parsed with
        // the yyyy-MM-dd pattern.
        String jsonData = ServletRequestUtils.getStringParameter(request, "data", "");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            SysPrint sysPrint = JsonHelper.getInstance().readValue(jsonData, dateFormat, new TypeReference<SysPrint>() {
            });
            // An empty id means a new record: it is stamped with the session's application id, and
            // the id returned by the service is exposed as printId.
            if (StringUtils.isEmpty(sysPrint.getId())) {
                sysPrint.setSysApplicationId(SessionHelper.getApplicationId());
                String restUrl = RestClientConfig.getRestHost("eform") + "/api/platform6/sysprint/SysPrintRest/save/v1";
                ResponseMsg<String> responseMsg = RestClient.doPost(restUrl, sysPrint, new GenericType<ResponseMsg<String>>() {
                });
                if (!responseMsg.getRetCode().equals("200")) {
                    SysPrintController.LOGGER.error("error:" + responseMsg.getErrorDesc());
                    throw new RuntimeException(responseMsg.getErrorDesc());
                }
                mav.addObject("printId", responseMsg.getResponseBody());
            } else {
                // The update path ignores the returned count; only the retCode decides success.
                String restUrl = RestClientConfig.getRestHost("eform") + "/api/platform6/sysprint/SysPrintRest/updateSensitive/v1";
                ResponseMsg<Integer> responseMsg = RestClient.doPost(restUrl, sysPrint, new GenericType<ResponseMsg<Integer>>() {
                });
                if (!responseMsg.getRetCode().equals("200")) {
                    SysPrintController.LOGGER.error("error:" + responseMsg.getErrorDesc());
                    throw new RuntimeException(responseMsg.getErrorDesc());
                }
            }
            mav.addObject("flag", PlatformConstant.OpResult.success);
        } catch (Exception ex) {
            mav.addObject("flag", PlatformConstant.OpResult.failure);
            mav.addObject("error", ex.getMessage());
        }
        return mav;
    }

    /**
     * 删除打印模板，做了批量操作
     *
     * @param ids 打印模板的ID值数组，批量
     */
    @RequestMapping(value = "/operation/delete", method = RequestMethod.POST)
    public ModelAndView toDeleteSysPrint(@RequestBody String[] ids, HttpServletRequest request) {
        ModelAndView mav = new ModelAndView();
        try {
            String restUrl = RestClientConfig.getRestHost("eform") + "/api/platform6/sysprint/SysPrintRest/deleteByIds/v1";
            // The id array from the request body is forwarded unchanged as the body of a single
            // delete call.
            ResponseMsg<Integer> responseMsg = RestClient.doPost(restUrl, ids, new GenericType<ResponseMsg<Integer>>() {
            });
            if (!responseMsg.getRetCode().equals("200")) {
                SysPrintController.LOGGER.error("error:" + responseMsg.getErrorDesc());
                throw new RuntimeException(responseMsg.getErrorDesc());
            }
            mav.addObject("flag", PlatformConstant.OpResult.success);
        } catch (Exception ex) {
            // Unlike save, a failed delete reports no error message.
            mav.addObject("flag", PlatformConstant.OpResult.failure);
        }
        return mav;
    }

    /**
     * 根据ID得到打印模板信息
     * 在线表单打印
     */
    @RequestMapping(value = "/operation/get/{id}")
    @ResponseBody
    public Map<String, Object> toGetSysPrint(@PathVariable String id, HttpServletRequest request) {
        // The capacity matches the two entries, flag and print, that a success puts in the map.
        Map<String, Object> result = new HashMap<>(2);
        try {
            String restUrl = RestClientConfig.getRestHost("eform")
                    + "/api/platform6/sysprint/SysPrintRest/get/v1/" + id;
            ResponseMsg<SysPrint> responseMsg = RestClient.doGet(restUrl, new GenericType<ResponseMsg<SysPrint>>() {
            });
            // A non-200 reply falls through to the failure flag without throwing, and only the
            // exception message is logged.
            if (responseMsg.getRetCode().equals("200")) {
                SysPrint sysPrint = responseMsg.getResponseBody();
                result.put("flag", PlatformConstant.OpResult.success);
                result.put("print", sysPrint);
                return result;
            }
        } catch (Exception ex) {
            LOGGER.error(ex.getMessage());
        }
        result.put("flag", PlatformConstant.OpResult.failure);
        return result;
    }
}
