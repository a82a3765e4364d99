/*
 * Fills a Velocity context for the printable rich-text control with only the element id, the field
 * name, the raw column map and the preview flag; unlike its sibling print boxes it adds no CSS
 * values.
 */
package ixrano.platform6.eformbpms.generator.velocityparameter.bootstrap.domtemp;

import ixrano.platform6.eform.EformConstant;
import ixrano.platform6.eformbpms.generator.velocityparameter.DomTempParaBase;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.VelocityContext;

public class PrintRtfBox extends DomTempParaBase
{
  private static final long serialVersionUID = 1L;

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
    // An empty domId falls back to the upper-cased column name before any dbid suffix is appended,
    // so a column 'memo' with dbid '2' yields domId 'MEMO' and colName 'MEMO-db-2'.
    if(StringUtils.isEmpty(domId)){
      domId = colName;
    }
    context.put("domId", domId);
    String dbId = (String) colData.get("dbid");
    if(StringUtils.isNotBlank(dbId))
    {
      colName = colName + "-db-" + dbId;
    }
    context.put("colName", colName);
    context.put("colData", colData);
    context.put("ispreview", ispreview);
  }

}
