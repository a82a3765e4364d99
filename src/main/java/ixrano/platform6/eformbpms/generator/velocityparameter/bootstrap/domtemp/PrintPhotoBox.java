/*
 * Fills a Velocity context for the printable photo control. It resolves the element id and field
 * name in the same way as the other print boxes and exposes both sub-table identifiers. It hands
 * the template fixed paths for loading a photo and its type, then adds the trimmed CSS class and
 * style.
 */
package ixrano.platform6.eformbpms.generator.velocityparameter.bootstrap.domtemp;

import ixrano.platform6.eform.EformConstant;
import ixrano.platform6.eformbpms.generator.velocityparameter.DomTempParaBase;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.VelocityContext;

public class PrintPhotoBox extends DomTempParaBase
{
  private static final long serialVersionUID = -8938402299775652241L;

  @Override
  public void velocityParameters(Map<String, Object> colData, String langcode, String eformFormInfoId, boolean ispreview, VelocityContext context)
  {
    String colName = "";
    String domId = "";
    if(colData.containsKey(EformConstant.ColProp.colName.getKey()))
    {
      colName = ((String) colData.get(EformConstant.ColProp.colName.getKey())).toUpperCase();
    }
    if(colData.containsKey(EformConstant.ColProp.domId.getKey()))
    {
      domId = (String)colData.get(EformConstant.ColProp.domId.getKey());
    }
    // Without a domId the upper-cased column name is used; the dbid suffix is applied afterwards
    // and only to colName.
    if(StringUtils.isEmpty(domId)){
      domId = colName;
    }
    context.put("domId", domId);
    String dbId = (String) colData.get("dbid");
    //子表组件id
    String dbtableId = (String) colData.get("dbtableid");
    if(StringUtils.isNotBlank(dbId))
    {
      colName = colName + "-db-" + dbId;
    }
    //子表组件定义的domid
    context.put("tabledomid",dbId);
    context.put("dbtableid",dbtableId);
    context.put("colName", colName);
    context.put("colData", colData);
    // Both plugin paths are constant strings, identical for every photo column.
    context.put("urlpath", "platform/eform/plugin/getPhoto");
    context.put("typepath", "platform/eform/plugin/getPhotoType");
    String cssClass = "";
    String cssStyle = "";
    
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
