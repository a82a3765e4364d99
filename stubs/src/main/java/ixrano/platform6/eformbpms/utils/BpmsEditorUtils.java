// Stand-in for the platform's editor utilities: parses the designer markup of a template, reads
// its table sections and boxes, and lays it out with the box templates.
package ixrano.platform6.eformbpms.utils;

import ixrano.platform6.eformbpms.generator.VelocityUtils;
import ixrano.platform6.eformbpms.generator.velocityparameter.DomTempParaBase;
import ixrano.platform6.printdesign.common.Constants;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.VelocityContext;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.ParseSettings;
import org.jsoup.parser.Parser;
import org.springframework.stereotype.Component;

/**
 * Parses template markup with jsoup, keeping tag and attribute case, and treats elements whose
 * class matches a PrintDom constant as boxes and other elements carrying dbid as table sections.
 * getAllTableAttr and getTableCol group sections and boxes under "main" or their dbid, reading the
 * same Document. DocumentToLayout edits that Document in place, so read the columns before calling
 * it. The style and the box type's value choose each box's parameter class and template; the
 * value's hyphen-split parts are capitalised and joined, so a-b gives AB. A box with no such class
 * is left untouched.
 */
@Component
@SuppressWarnings("unchecked")
public class BpmsEditorUtils {

    private static final String MAIN = "main";

    public Document StringToDocument(String content) {
        return Jsoup.parse(content, "", Parser.htmlParser().settings(ParseSettings.preserveCase));
    }

    /**
     * ("main", the main section's attributes or an empty map) first, then each other section by its dbid.
     */
    public List<Map.Entry<String, Object>> getAllTableAttr(Document doc) {
        Map<String, Object> main = new HashMap<>();
        List<Map.Entry<String, Object>> list = new ArrayList<>();
        list.add(new AbstractMap.SimpleEntry<>(MAIN, main));
        for (Element section : sections(doc)) {
            if (MAIN.equals(section.attr("dbid"))) {
                main.putAll(attributes(section));
            } else {
                list.add(new AbstractMap.SimpleEntry<>(section.attr("dbid"), attributes(section)));
            }
        }
        return list;
    }

    /**
     * "main": the main boxes' column data; each section's dbid: a map whose "domlist" holds its boxes' column data.
     */
    public Map<String, Object> getTableCol(Document doc) {
        Map<String, Object> tableCol = new HashMap<>();
        tableCol.put(MAIN, new ArrayList<Map<String, Object>>());
        for (Element section : sections(doc)) {
            if (!MAIN.equals(section.attr("dbid"))) {
                Map<String, Object> table = new HashMap<>();
                table.put("domlist", new ArrayList<Map<String, Object>>());
                tableCol.put(section.attr("dbid"), table);
            }
        }
        for (Element element : doc.getAllElements()) {
            Constants.PrintDom type = boxType(element);
            if (type != null) {
                Map<String, Object> colData = colData(element, type);
                if (inMain(element)) {
                    ((List<Map<String, Object>>) tableCol.get(MAIN)).add(colData);
                } else {
                    Map<String, Object> table = (Map<String, Object>) tableCol.computeIfAbsent(element.attr("dbid"), k -> new HashMap<>());
                    ((List<Map<String, Object>>) table.computeIfAbsent("domlist", k -> new ArrayList<>())).add(colData);
                }
            }
        }
        return tableCol;
    }

    /**
     * Removes the delete elements, strips the column data of the deleteattr ones and replaces each box
     * that has a parameter class by its box template; "dom" is the body after that, "script" and
     * "subTableScript" the scripts of the main and the sub-table boxes.
     */
    public Map<String, String> DocumentToLayout(Document doc, String langcode, boolean flag, String style, String formInfoId, Boolean isPreview) throws Exception {
        StringBuilder script = new StringBuilder();
        StringBuilder subTableScript = new StringBuilder();
        for (Element element : doc.body().getAllElements()) {
            Constants.PrintDom type = boxType(element);
            if (type == Constants.PrintDom.printDeleteDom) {
                element.remove();
            } else if (type == Constants.PrintDom.printDeleteAttrDom) {
                for (Attribute attribute : new ArrayList<>(element.attributes().asList())) {
                    if (!"class".equals(attribute.getKey()) && !"style".equals(attribute.getKey())) {
                        element.removeAttr(attribute.getKey());
                    }
                }
            } else if (type != null) {
                String className = "";
                for (String part : type.getValue().split("-")) {
                    className += StringUtils.capitalize(part);
                }
                Class<?> paraClass;
                try {
                    paraClass = Class.forName("ixrano.platform6.eformbpms.generator.velocityparameter." + style + ".domtemp." + className);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Map<String, Object> colData = colData(element, type);
                VelocityContext context = new VelocityContext();
                ((DomTempParaBase) paraClass.getDeclaredConstructor().newInstance()).velocityParameters(colData, langcode, formInfoId, isPreview, context);
                Element box = Jsoup.parseBodyFragment(VelocityUtils.merge("ixrano/platform6/eformbpms/generator/template/" + style + "/domtemp/" + type.getValue() + ".vm", context)).body();
                for (Element boxScript : box.select("script")) {
                    (inMain(element) ? script : subTableScript).append(boxScript.data()).append('\n');
                    boxScript.remove();
                }
                element.before(box.html());
                element.remove();
            }
        }
        Map<String, String> layout = new HashMap<>();
        layout.put("dom", doc.body().html());
        layout.put("script", script.toString());
        layout.put("subTableScript", subTableScript.toString());
        return layout;
    }

    private List<Element> sections(Document doc) {
        List<Element> sections = new ArrayList<>();
        for (Element element : doc.getAllElements()) {
            if (element.hasAttr("dbid") && boxType(element) == null) {
                sections.add(element);
            }
        }
        return sections;
    }

    /**
     * The first PrintDom constant whose keywords the element's class holds.
     */
    private Constants.PrintDom boxType(Element element) {
        if (element.hasAttr("class")) {
            for (Constants.PrintDom type : Constants.PrintDom.values()) {
                if (type.contains(element.attr("class"))) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * A box belongs to the main table unless it carries the dbid of another section.
     */
    private boolean inMain(Element box) {
        return StringUtils.isBlank(box.attr("dbid")) || MAIN.equals(box.attr("dbid"));
    }

    private Map<String, Object> colData(Element box, Constants.PrintDom type) {
        Map<String, Object> colData = attributes(box);
        colData.put("domType", type.getValue());
        return colData;
    }

    private Map<String, Object> attributes(Element element) {
        Map<String, Object> attributes = new HashMap<>();
        for (Attribute attribute : element.attributes()) {
            attributes.put(attribute.getKey(), attribute.getValue());
        }
        return attributes;
    }
}
