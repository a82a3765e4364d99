/*
 * Fills a Velocity context for the printable text control, adding extra keys that depend on the
 * column's colformat. After the common id, field-name and CSS handling, one branch adds decimal
 * precision for numeric formats. Another swaps the field name for a companion display-name field
 * for picker formats, one exposes a custom-select code, and one supplies the secret-box lookup
 * path. colName is put into the context last, so any replacement made by a branch is what the
 * template sees.
 */
package ixrano.platform6.eformbpms.generator.velocityparameter.bootstrap.domtemp;

import ixrano.platform6.eform.EformConstant;
import ixrano.platform6.eformbpms.generator.velocityparameter.DomTempParaBase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.VelocityContext;

public class PrintTextBox extends DomTempParaBase
{
  private static final long serialVersionUID = -8456896671934894992L;

  @Override
  public void velocityParameters(Map<String, Object> colData, String langcode, String eformFormInfoId, boolean ispreview, VelocityContext context)
  {
    String colName = "";
    String domId = "";
    // Formats whose printed text comes from a companion name field rather than from the stored
    // value.
    Set<String> selectSet = new HashSet<>(6);
    selectSet.add("user-box");
    selectSet.add("dept-box");
    selectSet.add("role-box");
    selectSet.add("group-box");
    selectSet.add("position-box");
    selectSet.add("org-box");
    selectSet.add("userdefined");

    if(colData.containsKey(EformConstant.ColProp.colName.getKey()))
    {
      colName = ((String) colData.get(EformConstant.ColProp.colName.getKey())).toUpperCase();
    }
    if(colData.containsKey(EformConstant.ColProp.domId.getKey()))
    {
      domId = (String)colData.get(EformConstant.ColProp.domId.getKey());
    }

    if(StringUtils.isEmpty(domId)){
      domId = colName;
    }
    context.put("domId", domId);
    String dbId = (String) colData.get("dbid");
    if(StringUtils.isNotBlank(dbId))
    {
      colName = colName + "-db-" + dbId;
    }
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
    
    String colformat = (String) colData.get("colformat");
    if(StringUtils.equals(colformat, "number-box") || StringUtils.equals(colformat, "currency-box"))
    {
      // A missing attribute02 yields precision '0'; otherwise the stored string is passed on
      // without parsing.
      String dPoint = colData.get(EformConstant.ColProp.attribute02.getKey()) == null ? "0" : (String) colData.get(EformConstant.ColProp.attribute02.getKey());
      context.put("precision", dPoint);
    }else if(selectSet.contains(colformat))
    {
      // The name is rebuilt from the raw column name rather than from colName, so the dbid suffix
      // is not doubled: column 'owner' with dbid '5' becomes 'OWNERName-db-5'.
      String colNameName = ((String) colData.get(EformConstant.ColProp.colName.getKey())).toUpperCase() + "Name";
      if(StringUtils.isNotBlank(dbId))
      {
        colNameName = colNameName + "-db-" + dbId;
      }
      colName = colNameName;
    }else if(StringUtils.equals(colformat, "custom-select-box"))
    {
      // Here the companion name uses upper-case 'NAME', carries no dbid suffix and goes into its
      // own colNameName key, leaving colName unchanged.
      String colNameName = ((String) colData.get(EformConstant.ColProp.colName.getKey())).toUpperCase() + "NAME";
      context.put("colNameName", colNameName);
      String customCode = (String) colData.get("customCode");
      context.put("customCode", customCode);
    }else if(StringUtils.equals(colformat, "secret-box"))
    {
      context.put("urlpath", "platform/eform/plugin/getSecretBox");
    }
    context.put("cssClass", cssClass);
    context.put("cssStyle", cssStyle);
    // Put after the colformat branches so that a picker's replaced name is the one the template
    // receives.
    context.put("colName", colName);
    context.put("colData", colData);
    context.put("ispreview", ispreview);
  }

}
