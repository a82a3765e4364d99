/*
 * Every handler here unpacks its request and passes a lambda that calls SysPrintService to answer,
 * so all five endpoints share one success and failure path. The request can be a path variable, a
 * JSON body or an id array. answer runs the lambda and wraps either its result or the exception
 * message in a fresh ResponseMsg. No state is shared between requests beyond the injected service.
 */
package ixrano.platform6.printdesign.rest;

import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.printdesign.domain.SysPrint;
import ixrano.platform6.printdesign.service.SysPrintService;

import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 打印模板的REST服务：每个调用交给SysPrintService，成功时retCode为"200"，否则带上异常信息
 */
@Controller
@RequestMapping(value = "/api/platform6/sysprint/SysPrintRest")
public class SysPrintRest {

    private static final Logger LOGGER = LoggerFactory.getLogger(SysPrintRest.class);

    @Autowired
    private SysPrintService sysPrintService;

    @RequestMapping(value = "/get/v1/{id}", method = RequestMethod.GET)
    @ResponseBody
    public ResponseMsg<SysPrint> get(@PathVariable String id) {
        // The id comes straight from the path, so GET .../get/v1/abc queries the key "abc".
        return answer(() -> sysPrintService.querySysPrintByPrimaryKey(id));
    }

    @RequestMapping(value = "/getPrintTemplates/v1", method = RequestMethod.POST)
    @ResponseBody
    public ResponseMsg<List<SysPrint>> getPrintTemplates(@RequestBody Muti2Bean<String, String> info) {
        // Muti2Bean carries two strings, passed in order as the two arguments of
        // getPrintTemplates.
        return answer(() -> sysPrintService.getPrintTemplates(info.getDto1(), info.getDto2()));
    }

    @RequestMapping(value = "/save/v1", method = RequestMethod.POST)
    @ResponseBody
    public ResponseMsg<String> save(@RequestBody SysPrint sysPrint) {
        return answer(() -> sysPrintService.insertSysPrint(sysPrint));
    }

    @RequestMapping(value = "/updateSensitive/v1", method = RequestMethod.POST)
    @ResponseBody
    public ResponseMsg<Integer> updateSensitive(@RequestBody SysPrint sysPrint) {
        return answer(() -> sysPrintService.updateSysPrintSensitive(sysPrint));
    }

    @RequestMapping(value = "/deleteByIds/v1", method = RequestMethod.POST)
    @ResponseBody
    public ResponseMsg<Integer> deleteByIds(@RequestBody String[] ids) {
        // The ids arrive as a JSON array body, such as ["a","b"].
        return answer(() -> sysPrintService.deleteSysPrintByIds(ids));
    }

    /**
     * Taking a Callable lets the service's checked exceptions reach the catch below instead of
     * each handler declaring them.
     */
    private <T> ResponseMsg<T> answer(Callable<T> call) {
        ResponseMsg<T> responseMsg = new ResponseMsg<>();
        try {
            // The body is set before the code, so a failing call leaves the body unset and the
            // code "500".
            responseMsg.setResponseBody(call.call());
            responseMsg.setRetCode("200");
        } catch (Exception e) {
            // Only the message is logged, without the stack trace.
            LOGGER.error("error:" + e.getMessage());
            responseMsg.setRetCode("500");
            // For an exception with no message, errorDesc is null.
            responseMsg.setErrorDesc(e.getMessage());
        }
        return responseMsg;
    }
}
