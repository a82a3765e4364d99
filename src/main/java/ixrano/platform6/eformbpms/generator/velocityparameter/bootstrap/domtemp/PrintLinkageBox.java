/*
 * Fills a Velocity context for the printable linkage control of a form column. It derives the
 * element id and field name from the column data and parses the linkage parameter JSON into a list
 * of maps. It then passes the linkage settings, the raw column map, the preview flag and the
 * trimmed CSS values to the template, writing only to the context it is given.
 */
package ixrano.platform6.eformbpms.generator.velocityparameter.bootstrap.domtemp;

import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.eform.EformConstant;
import ixrano.platform6.eformbpms.generator.velocityparameter.DomTempParaBase;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.VelocityContext;

public class PrintLinkageBox extends DomTempParaBase
{

  private static final long serialVersionUID = 3696279368469274329L;

  @SuppressWarnings("unchecked")
  @Override
  public void velocityParameters(Map<String, Object> colData, String langcode, String eformFormInfoId, boolean ispreview, VelocityContext context)
  {
    String colName = "";
    String domId = "";
    // The column name is upper-cased here, so a stored 'amount' reaches the template as 'AMOUNT'.
    if(colData.containsKey(EformConstant.ColProp.colName.getKey()))
    {
      colName = ((String) colData.get(EformConstant.ColProp.colName.getKey())).toUpperCase();
    }
    if(colData.containsKey(EformConstant.ColProp.domId.getKey()))
    {
      domId = (String)colData.get(EformConstant.ColProp.domId.getKey());
    }
    // A blank domId falls back to the upper-cased column name; domId goes into the context before
    // the dbid suffix is added, so it never carries that suffix.
    if(StringUtils.isEmpty(domId)){
      domId = colName;
    }
    context.put("domId", domId);
    String dbId = (String) colData.get("dbid");
    if(StringUtils.isNotBlank(dbId))
    {
      // Example: column 'amount' with dbid '7' gives colName 'AMOUNT-db-7' while domId stays
      // 'AMOUNT'.
      colName = colName + "-db-" + dbId;
    }
    String paraJson = (String) colData.get("linkagePara");
    // The linkage parameters arrive as a JSON array string and are read as a raw List, which is
    // why the method suppresses unchecked warnings.
    List<Map<String, String>> paraMap = JsonHelper.getInstance().readValue(paraJson, List.class);
    String linkageResultType = (String) colData.get("linkageResultType");
    String linkageColumnid = (String) colData.get("linkageColumnid");
    context.put("paraMap", paraMap);
    context.put("linkageResultType", linkageResultType);
    context.put("linkageColumnid", linkageColumnid);
    context.put("colName", colName);
    context.put("colData", colData);
    context.put("ispreview", ispreview);
    
    String cssClass = "";
    String cssStyle = "";
    
    // Both CSS values default to empty strings, so the template always finds the cssClass and
    // cssStyle keys.
    if(colData.containsKey("css_class"))
    {
      cssClass = ((String) colData.get("css_class")).trim();
    }
    if(colData.containsKey("css_style"))
    {
      cssStyle = ((String) colData.get("css_style")).trim();
    }
    
    context.put("cssClass", cssClass);
    context.put("cssStyle", cssStyle);
  }

}
