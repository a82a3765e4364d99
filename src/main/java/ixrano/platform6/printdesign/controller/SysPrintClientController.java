/*
 * Renders the print view for one business record. It loads the print template named by printId
 * from the eform REST service and resolves the main table: through the form info's data source for
 * online-form templates, or from the resource id for common-form templates. It then has
 * SysPrintClientService fill a data map and an id map for the record. For online-form templates
 * the view is a generated JSP under the web root, rebuilt from the stored template through
 * Velocity when the file check fails. The user's session details, the data map and the id map are
 * serialized to JSON and escaped so the page can embed them in quoted script strings.
 */
package ixrano.platform6.printdesign.controller;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.FileUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.db.dbtabletype.dto.DbTable;
import ixrano.platform6.eformbpms.dto.EformFormInfo;
import ixrano.platform6.eformbpms.generator.VelocityUtils;
import ixrano.platform6.eformbpms.utils.BpmsCacheUtils;
import ixrano.platform6.eformbpms.utils.BpmsEditorUtils;
import ixrano.platform6.eformbpms.utils.EformCommonUtils;
import ixrano.platform6.modules.system.syslog.service.LogBaseFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.printdesign.common.Constants;
import ixrano.platform6.printdesign.domain.SysPrint;
import ixrano.platform6.printdesign.service.SysPrintClientService;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.GenericType;

import org.jsoup.nodes.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/print/sysPrintClientController")
public class SysPrintClientController {
    /**
     * Only the template regeneration code logs here, and it swallows the errors it logs instead of
     * rethrowing them.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SysPrintClientController.class);

    @Autowired
    private BpmsCacheUtils bpmsCacheUtils;

    @Autowired
    private BpmsEditorUtils bpmsEditorUtils;

    @Autowired
    private SysPrintClientService service;

    @Autowired
    private SysOrgAPI sysOrgAPI;

    /**
     * id is the business record id and printId the template id; langcode comes from the P_L_CODE
     * cookie and defaults to zh_CN. A view name is set only on the error paths and on the
     * online-form path.
     */
    @RequestMapping(value = "/toPrint", method = RequestMethod.GET)
    public ModelAndView toPrint(HttpServletRequest request, String id, String printId, @CookieValue(value = "P_L_CODE", defaultValue = "zh_CN") String langcode) throws Exception {
        ModelAndView mv = new ModelAndView();
        // The type parameter is only passed through to the page, defaulting to "print" when absent
        // or empty.
        String type = request.getParameter("type");
        if (StringUtils.isEmpty(type)) {
            type = "print";
        }
        String tableId = "";    //主表ID，可能是业务表，也可能是表单数据来源表
        String content = "";    //模板内容
        EformFormInfo formInfo = null;
        SysPrint sysPrint = null;
        // A non-200 reply or an empty body leaves sysPrint null and tableId empty, and the flow
        // then depends on the table lookup below.
        String restUrl = RestClientConfig.getRestHost("eform") + "/api/platform6/sysprint/SysPrintRest/get/v1";
        ResponseMsg<SysPrint> responseMsg = RestClient.doGet(restUrl + "/" + printId, new GenericType<ResponseMsg<SysPrint>>() {
        });
        if (responseMsg.getRetCode().equals("200")) {
            sysPrint = responseMsg.getResponseBody();
            if (sysPrint != null) {
                String printType = sysPrint.getPrintType();
                if (sysPrint.getFormContent() != null) {
                    // The decoded template markup is passed to getFormData below as its content
                    // argument.
                    content = new String(sysPrint.getFormContent(), "UTF-8");
                }
                if (Constants.PrintType.EFORM.equals(printType)) {      // 在线表单类型
                    String eformInfoId = sysPrint.getResourceId();
                    // For online forms the resource id is a form id, and the table to print is
                    // that form's data source.
                    formInfo = bpmsCacheUtils.getFormInfoByFormId(eformInfoId);
                    tableId = formInfo.getDataSourceId();
                } else if (Constants.PrintType.COMMON_FORM.equals(printType)) {     // 普通表单类型
                    tableId = sysPrint.getResourceId();
                }
            }
        }
        // When no table is found, the error view returns before any data is loaded and before
        // anything is logged.
        DbTable ct = bpmsCacheUtils.getTablesBytableId(tableId);
        if (ct == null) {
            mv.setViewName("avicit/platform6/formprint/printdesign/undefinedError");
            return mv;
        }
        // Both maps are filled in by getFormData; the keys of idMap later choose which pageParam
        // entries reach the page.
        Map<String, Object> temp = new HashMap<>();
        Map<String, String> idMap = new HashMap<>();
        // sysPrint can still be null here if the REST lookup failed but a table was found, so the
        // code falls back to an empty string.
        String printCode = sysPrint != null ? sysPrint.getPrintTempCode() : "";
        // This title is shared by the success log and the failure log.
        String logTitle = String.format("打印表单%s:{模板ID:%s, 模板编码:%s, 业务ID:%s}", ct.getTableName(), printId, printCode, id);

        // pageParam carries the request context into getFormData: the data source, record id,
        // table name, entryId, the parsed query string and the session.
        Map pageParam = new HashMap<>();
        pageParam.put("dataSourceId", ct.getDataSourceId());
        pageParam.put("id", id);
        pageParam.put("tableName", ct.getTableName());
        pageParam.put("entryId", request.getParameter("entryId"));
        String query = request.getQueryString();
        pageParam.put("urlParam", EformCommonUtils.getUrlParaMap(query));
        // The session is written to JSON and read back so the SysUser object becomes a plain
        // nested map; the JSON text is reused for the "session" attribute below.
        Map<String, Object> session = getSessionParam(request, langcode);
        String sessionString = JsonHelper.getInstance().writeValueAsString(session);
        pageParam.put("session", JsonHelper.getInstance().readValue(sessionString, Map.class));
        // Only online-form templates have formInfo set. For example, form code F1, print code P1
        // and update time 12345 give the path ixrano/eformmodule/form/F1/P1/print-template12345.
        // Because the path includes the update time, a template edited later maps to a new file
        // name.
        if (formInfo != null && sysPrint != null) {
            // 在线表单类型
            String jspPath = "ixrano/eformmodule/form/" + formInfo.getFormCode() + File.separator
                    + sysPrint.getPrintTempCode() + File.separator + "print-template" + sysPrint.getLastUpdateDate().getTime();
            //需要判断模板文件是否存在，如果不存在的话，需要进行生成
            try {
                // An IOException from this check sends control to the regeneration branch.
                FileUtil.checkPath(ComUtil.getRootPath() + File.separator + jspPath + ".jsp");
                mv.setViewName(jspPath);
            } catch (IOException e) {
                // Without stored template content there is nothing to regenerate from, so the
                // request ends with the error view and a failure log.
                if (sysPrint.getFormContent() == null) {
                    mv.setViewName("avicit/platform6/formprint/printdesign/undefinedError");
                    SysLogUtil.log("打印模板", logTitle, PlatformConstant.OpType.select, PlatformConstant.OpResult.failure, LogBaseFactory.getLogBase());
                    return mv;
                }
                // rePublishPrintTemp swallows its own errors, so the view name below is set even
                // if the file could not be written.
                rePublishPrintTemp(sysPrint, langcode);
                mv.setViewName(jspPath);
            }
        }

        // This mapper serializes only temp, so dates in the record data reach the page as
        // yyyy-MM-dd HH:mm:ss strings.
        ObjectMapper objectMapper = new ObjectMapper();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        objectMapper.setDateFormat(sdf);
        // The id returned by getFormData replaces the incoming one and is what the page receives
        // as comId.
        id = service.getFormData(temp, idMap, id, ct, pageParam, content);

        Map dataMap = new HashMap<>();
        // A key in idMap that has no entry in pageParam is copied as null.
        for (String key : idMap.keySet()) {
            dataMap.put(key, pageParam.get(key));
        }
        String dataMapString = JsonHelper.getInstance().writeValueAsString(dataMap);
        //对传入前台的json数据进行编码，主要是对反斜杠进行特殊处理，否则无法在前台被解析
        dataMapString = dataMapString.replaceAll("\\\\", "\\\\\\\\");
        dataMapString = dataMapString.replaceAll("\"", "\\\\\"");
        dataMapString = dataMapString.replaceAll("'", "\\\\'");
        mv.addObject("datamap", dataMapString);
        // The result and session strings get the same three-step escaping, in the same order.
        String resultString = objectMapper.writeValueAsString(temp);
        resultString = resultString.replaceAll("\\\\", "\\\\\\\\");
        resultString = resultString.replaceAll("\"", "\\\\\"");
        resultString = resultString.replaceAll("'", "\\\\'");
        sessionString = sessionString.replaceAll("\\\\", "\\\\\\\\");
        sessionString = sessionString.replaceAll("\"", "\\\\\"");
        sessionString = sessionString.replaceAll("'", "\\\\'");
        mv.addObject("session", sessionString);

        String idmapString = JsonHelper.getInstance().writeValueAsString(idMap);
        //对传入前台的json数据进行编码，主要是对反斜杠进行特殊处理，否则无法在前台被解析
        idmapString = idmapString.replaceAll("\\\\", "\\\\\\\\");
        idmapString = idmapString.replaceAll("\"", "\\\\\"");
        idmapString = idmapString.replaceAll("'", "\\\\'");
        mv.addObject("idmap", idmapString);
        // The raw temp map is also exposed unescaped, for server-side use in the JSP.
        mv.addObject("map", temp);
        mv.addObject("entryId", request.getParameter("entryId"));
        mv.addObject("type", type);
        mv.addObject("result", resultString);
        mv.addObject("comId", id);
        mv.addObject("maintableId", ct.getId());
        mv.addObject("datasourceId", ct.getDataSourceId());
        // Success is logged on both the online-form path and the common-form path.
        SysLogUtil.log("打印模板", logTitle, PlatformConstant.OpType.select, PlatformConstant.OpResult.success, LogBaseFactory.getLogBase());
        return mv;
    }

    /**
     * 获取当前用户的SESSION信息，注入到模版中，生成页面的JSP中
     */
    private Map<String, Object> getSessionParam(HttpServletRequest request, String langcode) {
        // The keys set here become the property names of the session JSON the page receives, so
        // renaming a key changes what the page sees.
        Map<String, Object> session = new HashMap<>();
        //---getCurrentOrgIdentity---所在组织标识
        String orgIdentity = SessionHelper.getCurrentOrgIdentity(request);
        session.put("orgIndentity", orgIdentity);
        // The organization name is resolved in the request's language.
        String orgName = sysOrgAPI.getSysOrgNameBySysOrgId(orgIdentity, langcode);
        session.put("orgName", orgName);
        //---getLoginSysUserId---当前用户ID
        String userId = SessionHelper.getLoginSysUserId(request);
        session.put("userId", userId);
        //---getCurrentDeptName---当前用户的所属部门名称
        String deptName = SessionHelper.getCurrentDeptName(request);
        session.put("deptName", deptName);
        //---getCurrentDeptId---当前用户的所属部门ID
        String deptId = SessionHelper.getCurrentDeptId(request);
        session.put("deptId", deptId);
        //---getLoginSysUser---登录用户
        SysUser loginuser = SessionHelper.getLoginSysUser(request);
        session.put("user", loginuser);
        //---getUserName---当前登录用户姓名
        String userName = loginuser.getName();
        session.put("userName", userName);
        //---getLoginName---当前登录用户LoginName
        String loginName = loginuser.getLoginName();
        session.put("loginName", loginName);
        //---系统ID
        session.put("appId", RestClientConfig.systemid);
        return session;
    }

    /**
     * 重新生成打印模板
     *
     * @param sysPrint 打印类
     */
    private void rePublishPrintTemp(SysPrint sysPrint, String langcode) {
        // A null template leaves everything untouched.
        if (sysPrint == null) {
            return;
        }
        String html = "";
        String script = "";
        String subscript = "";
        // The same style selects both the layout rendering and the template folder, here
        // ixrano/platform6/eformbpms/generator/template/bootstrap/print-template.vm.
        String style = "bootstrap";
        Boolean isPreview = false;
        try {
            Map<String, Object> parameters = new HashMap<>();
            String forminfoId = sysPrint.getResourceId();
            byte[] formContentByte = sysPrint.getFormContent();
            // The caller reaches this code only when the form content is non-null.
            String formContent = new String(formContentByte, "UTF-8");
            Document doc = bpmsEditorUtils.StringToDocument(formContent);
            // The result map supplies the dom, script and subTableScript parts, which fill the
            // layout, script and subscript template parameters.
            Map<String, String> documentToEasyUI = bpmsEditorUtils.DocumentToLayout(doc, langcode, false, style, forminfoId, isPreview);
            html = documentToEasyUI.get("dom");
            script = documentToEasyUI.get("script");
            subscript = documentToEasyUI.get("subTableScript");
            String tableCss = sysPrint.getTableCss();
            String tableJs = sysPrint.getTableJs();

            html = html.replaceAll("mce-content-body", "mce-content-body1");
            parameters.put("layout", html);
            parameters.put("script", script);
            parameters.put("subscript", subscript);
            parameters.put("tableCss", tableCss);
            parameters.put("tableJs", tableJs);
            String printTemplate = "print-template.vm";
            String tempPath = "ixrano/platform6/eformbpms/generator/template/" + style + "/" + printTemplate;
            String content = VelocityUtils.getTemplateContent(parameters, tempPath);
            EformFormInfo formInfo = bpmsCacheUtils.getFormInfoByFormId(forminfoId);
            // The file name and folder must match the jspPath that toPrint builds (same form code,
            // print code and update time), or toPrint would point at a file that was never
            // written.
            String jspName = "print-template" + sysPrint.getLastUpdateDate().getTime() + ".jsp";
            String jspPath = ComUtil.getRootPath() + File.separator + "ixrano/eformmodule/form/" + formInfo.getFormCode() + File.separator + sysPrint.getPrintTempCode();
            PrintWriter writer = null;
            File file = new File(jspPath);
            // Missing form and print folders are created. The result of mkdirs is not checked, so
            // a failure surfaces only as the exception from the stream below.
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                // The stream is opened in overwrite mode, so an existing file at this path is
                // replaced, and the content is written as UTF-8.
                writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(jspPath + File.separator + jspName), "UTF-8"));
                writer.write(content);
                writer.flush();
            } catch (FileNotFoundException e) {
                LOGGER.error(e.getMessage(), e);
            } catch (UnsupportedEncodingException e) {
                LOGGER.error(e.getMessage(), e);
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            } finally {
                // The writer is closed whether or not the write succeeded.
                if (writer != null) {
                    writer.close();
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller cannot tell whether the JSP was written.
            LOGGER.error(e.getMessage(), e);
        }
    }

}
