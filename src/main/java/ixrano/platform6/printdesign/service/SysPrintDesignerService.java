package ixrano.platform6.printdesign.service;

import ixrano.platform6.printdesign.domain.SysPrint;

/**
 * Both operations take the template together with the id of the application it belongs to.
 */
public interface SysPrintDesignerService {

    /**
     * @Description 将打印模板转换成eform模板格式并保存
     * @param sysPrint 打印模板
     * @param appId 应用id
     */
    void transEformTemplate(SysPrint sysPrint, String appId);

    /**
     * @Description 创建打印模板jsp文件
     * @param sysPrint 打印模板
     * @param appId 应用id
     */
    void createPrintJsp(SysPrint sysPrint, String appId);
}
