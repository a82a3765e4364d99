/*
 * Fills a Velocity context for the printable calculated control. It picks an element id and looks
 * up whether the owning form is a workflow form. It converts the stored calculation settings from
 * JSON arrays into template values and adds a fixed value-lookup path plus the trimmed CSS values.
 * The service is fetched from the Spring container on every call.
 */
package ixrano.platform6.eformbpms.generator.velocityparameter.bootstrap.domtemp;

import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.eformbpms.dto.EformFormInfo;
import ixrano.platform6.eformbpms.generator.velocityparameter.DomTempParaBase;
import ixrano.platform6.eformbpms.service.EformManageService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.VelocityContext;

public class PrintVirtualBox extends DomTempParaBase
{

  private static final long serialVersionUID = -7438530301413836438L;

  @Override
  public void velocityParameters(Map<String, Object> colData, String langcode, String eformFormInfoId, boolean ispreview, VelocityContext context)
  {
    String domId = "";
    // Unlike the other print boxes, the id comes from the literal 'domId' key and falls back to
    // the upper-cased positionId rather than to a column name.
    if(colData.containsKey("domId"))
    {
      domId = (String)colData.get("domId");
    }
    EformManageService eformManageService = (EformManageService) SpringFactory.getBean("eformManageServiceImpl");
    // Any exception from the form lookup or from reading isBpm leaves isbpm absent from the
    // context, and the rest of the method still runs.
    try
    {
      EformFormInfo formInfoByFormId = eformManageService.getEformFormInfo(eformFormInfoId);
      context.put("isbpm",formInfoByFormId.getIsBpm());
    }
    catch(Exception e)
    {
    }

    String positionId = "";
    if(colData.containsKey("positionId"))
    {
      positionId = ((String) colData.get("positionId")).toUpperCase();
    }
    if(StringUtils.isBlank(domId) && StringUtils.isNotBlank(positionId))
    {
      domId = positionId;
    }
    String calculateValue =(String) colData.get("calculateValue");//计算方式:+||-||*||/;追加作为参与运算字段
    if(StringUtils.isNotEmpty(calculateValue))
    {
      StringBuffer sb = new StringBuffer();
      // The array elements are concatenated without separators, so ["a","b","c"] becomes "abc";
      // the key is set only when the source string is non-empty.
      String[] calculateValueArray = JsonHelper.getInstance().readValue(calculateValue,String[].class);
      for(int i=0;i<calculateValueArray.length;i++)
      {
        sb.append(calculateValueArray[i]);
      }
      context.put("calculateValue", sb.toString());
    }
    String calculateCol =(String) colData.get("calculateCol");//参与运算字段id
    if(StringUtils.isNotEmpty(calculateCol))
    {
      // The column ids stay an array so the template can iterate over them; the key is absent when
      // calculateCol is empty.
      String[] calculateColArray = JsonHelper.getInstance().readValue(calculateCol,String[].class);
      context.put("calculateCol", calculateColArray);
    }
    context.put("domId", domId);
    context.put("urlpath", "platform/eform/plugin/getVirtualValue");
    context.put("colData", colData);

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
