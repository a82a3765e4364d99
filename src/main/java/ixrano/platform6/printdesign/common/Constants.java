/*
 * Holds print-design constants: the print type codes that separate eform from common forms, and
 * PrintDom. PrintDom maps each draggable print element to a template name and to a comma-separated
 * list of fragments used to recognise it. Callers test a key with contains and can then read the
 * matched fragment with getPickKey.
 */
package ixrano.platform6.printdesign.common;

import ixrano.platform6.core.properties.PlatformProperties;

public class Constants {

    public static class PrintType
    {
        //eform
        public static String EFORM = "1";
        //通用表单
        public static String COMMON_FORM = "0";

    }

    public enum PrintDom
    {
        /**
         * 文本框拖动
         * */
        printTextBox("print-text-box", PlatformProperties.getProperty("print.plugin.text-box")),
        /**
         * Several constants share the 'print-text-box' value and differ only in their match
         * fragments, some of which are read from platform properties when the enum is initialised.
         */
        printIxranoBox("print-text-box", PlatformProperties.getProperty("print.plugin.ixrano-box")),
        printLookupBox("print-text-box", PlatformProperties.getProperty("print.lookup-box")),
        printUserDefinedBox("print-text-box", "url-box"),
        //datatable拖动
        printDatatable("print-datatable","datatable"),
        //内容框
        printRtfBox("print-rtf-box", "rtf-box"),
        //图片框
        printPhotoBox("print-photo-box", "photo-box"),
        //计算框
        printVirtualBox("print-virtual-box", "virtual-box"),
        //联动框
        printLinkageBox("print-linkage-box", "linkage-box"),
        //审批意见框
        printBpmopinionBox("print-bpmopinion-box", "bpmopinion-box"),
        //数据字段框
        printDbfieldbox("print-dbfield-box", "dbfield-box"),
        //删除dom
        printDeleteDom("delete", PlatformProperties.getProperty("print.delete-dom")),
        //删除dom属性
        printDeleteAttrDom("deleteattr", "label-box")
        ;


        private String value;
        private String args;

        /**
         * Set only by contains; because each enum constant is one shared instance, the last
         * successful match is visible to every caller until it is overwritten.
         */
        private String pickKey;

        public String getValue() {
            return value;
        }

        public String getPickKey(){return pickKey;}


        /**
         * Splits args on commas and tests each fragment as a substring of key, and the first match
         * wins: with args 'a-box,b-box', the key 'x-b-box-1' matches 'b-box'. A failed test leaves
         * pickKey at its previous value.
         */
        public boolean contains(String key){
            String[] argArray = args.split(",");
            for(String arg : argArray){
                if(key.contains(arg)){
                    pickKey = arg;
                    return true;
                }
            }

            return false;
        }

        PrintDom(String value, String args){
            this.value = value;
            this.args = args;
        }

    }

}
