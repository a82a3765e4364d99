/*
 * Carries one print template record of the sys_print table: its id, the resource and application
 * it belongs to, its name and code, the designer source as raw bytes, and extra script and style
 * text. Each field's FieldRemark annotation pairs it with its column and a display name, and id is
 * marked as the key with @Id and @LogField. Extending BeanDTO brings in the log fields
 * logFormName, logTitle and logType. The three log getters at the end return fixed defaults
 * whenever those inherited fields are unset, so a record saved or changed without log settings
 * still gets a form name, a title and an operation type.
 */
package ixrano.platform6.printdesign.domain;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.properties.PlatformConstant;

import javax.persistence.Id;

/**
 * 表名：sys_print
 * 备注：打印模板表
 */
@PojoRemark(table = "sys_print", object = "SysPrint", name = "打印模板表")
public class SysPrint extends BeanDTO {

	private static final long serialVersionUID = 1L;
	
	// 主键id
	@Id
	@LogField
	@FieldRemark(column = "id", field = "id", name = "ID")
	private String id;	
	// 存储模型ID（用于关联非电子表单）或者电子表单ID
	@FieldRemark(column = "resource_id", field = "resourceId", name = "存储模型ID（用于关联非电子表单）或者电子表单ID")
	private String resourceId;	
	// 应用ID
	@FieldRemark(column = "sys_application_id", field = "sysApplicationId", name = "应用ID")
	private String sysApplicationId;	
	// 打印模板名称
	@FieldRemark(column = "print_temp_name", field = "printTempName", name = "打印模板名称")
	private String printTempName;	
	// 打印模板编号
	@FieldRemark(column = "print_temp_code", field = "printTempCode", name = "打印模板编号")
	private String printTempCode;	
	// 描述
	@FieldRemark(column = "remark", field = "remark", name = "描述")
	private String remark;	
	// 打印模板设计器源码
	@FieldRemark(column = "form_content", field = "formContent", name = "打印模板设计器源码")
	private byte[] formContent;	
	// 外部引用js
	@FieldRemark(column = "table_js", field = "tableJs", name = "外部引用js")
	private String tableJs;	
	// 外部引用css
	@FieldRemark(column = "table_css", field = "tableCss", name = "外部引用css")
	private String tableCss;	
	// 打印模板类型（电子表单1、一般表单0）
	@FieldRemark(column = "print_type", field = "printType", name = "打印模板类型（电子表单1、一般表单0）")
	private String printType;	
	
	public SysPrint() {
        super();
	}
	
	public String getId() {
		return this.id;
	}
	public void setId(String id) {
		this.id = id;	
    }
	
	public String getResourceId() {
		return this.resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;	
    }
	
	public String getSysApplicationId() {
		return this.sysApplicationId;
	}
	public void setSysApplicationId(String sysApplicationId) {
		this.sysApplicationId = sysApplicationId;	
    }
	
	public String getPrintTempName() {
		return this.printTempName;
	}
	public void setPrintTempName(String printTempName) {
		this.printTempName = printTempName;	
    }
	
	public String getPrintTempCode() {
		return this.printTempCode;
	}
	public void setPrintTempCode(String printTempCode) {
		this.printTempCode = printTempCode;	
    }
	
	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;	
    }
	
	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes to it also change
	 * this record.
	 */
	public byte[] getFormContent() {
		return this.formContent;
	}
	/**
	 * Keeps the caller's array reference as given; a later change to that array shows through
	 * getFormContent.
	 */
	public void setFormContent(byte[] formContent) {
		this.formContent = formContent;	
    }
	
	public String getTableJs() {
		return this.tableJs;
	}
	public void setTableJs(String tableJs) {
		this.tableJs = tableJs;	
    }
	
	public String getTableCss() {
		return this.tableCss;
	}
	public void setTableCss(String tableCss) {
		this.tableCss = tableCss;	
    }
	
	public String getPrintType() {
		return this.printType;
	}
	public void setPrintType(String printType) {
		this.printType = printType;	
    }

    /**
     * Gives the table's display name when the inherited logFormName is null or the empty string;
     * any other value, including one made only of spaces, is returned unchanged.
     */
    @Override
    public String getLogFormName() {
        if (super.logFormName == null || super.logFormName.equals("")) {
            return "打印模板表";
        } else {
            return super.logFormName;
        }
    }

    /**
     * Same fallback as getLogFormName, applied to the inherited logTitle.
     */
    @Override
    public String getLogTitle() {
        if (super.logTitle == null || super.logTitle.equals("")) {
            return "打印模板表";
        } else {
            return super.logTitle;
        }
    }

    /**
     * Only a null logType is replaced, and it is replaced with module_operate; a set value is
     * returned as it is.
     */
    @Override
    public PlatformConstant.LogType getLogType() {
        if (super.logType == null) {
            return PlatformConstant.LogType.module_operate;
        } else {
            return super.logType;
        }
    }
}
