/*
 * Fills print templates with stored data. getFormData parses the template markup into a jsoup
 * Document and walks each table the template declares, the main table and any others. For each one
 * it reads a row, either through a parameter query or by primary key, and merges that row into
 * temp, pageParam and idMap. Each row first goes through getUserDeptResult, which turns LOB
 * columns into text or drops them. For text-box columns it then adds display names or reformats
 * values according to the column's format. Each query runs with the table's own data source set
 * beforehand and cleared afterwards.
 */
package ixrano.platform6.printdesign.service.impl;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.dao.dynamicdatasource.Dbs;
import ixrano.platform6.db.dbtabletype.dto.DbTable;
import ixrano.platform6.db.utils.DbControlUtil;
import ixrano.platform6.eformbpms.utils.BpmsEditorUtils;
import ixrano.platform6.eformbpms.utils.EformCommonUtils;
import ixrano.platform6.eformbpms.view.service.TransferColInterface;
import ixrano.platform6.printdesign.common.Constants;
import ixrano.platform6.printdesign.dao.SysPrintClientDao;
import ixrano.platform6.printdesign.service.SysPrintClientService;

import java.sql.Blob;
import java.sql.Clob;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysPrintClientServiceImpl implements SysPrintClientService {

    @Autowired
    private BpmsEditorUtils editorUtils;
    @Autowired
    private DbControlUtil dbUtils;
    @Autowired
    private SysPrintClientDao dao;
    /**
     * These six user-directory APIs and the lookup API are used only by getUserDeptResult, to turn
     * stored ids or codes into display names.
     */
    @Autowired
    private SysUserAPI sysUserAPI;
    @Autowired
    private SysOrgAPI sysOrgAPI;
    @Autowired
    private SysDeptAPI sysDeptAPI;
    @Autowired
    private SysGroupAPI sysGroupAPI;
    @Autowired
    private SysRoleAPI sysRoleAPI;
    @Autowired
    private SysPositionAPI sysPositionAPI;
    @Autowired
    private SysLookupAPI sysLookupAPI;

    /**
     * 获取打印数据
     *
     * @param temp      打印数据节点
     * @param idMap     数据节点主键id
     * @param id        主表数据id
     * @param ct        主表
     * @param pageParam 模板参数
     * @return 主表数据id
     */
    @Override
    public String getFormData(Map<String, Object> temp, Map<String, String> idMap, String id, DbTable ct, Map pageParam, String content) throws Exception {
        // isInsert is a string flag; it is also handed to parameter parsing through pageParam
        // under the key isInsert.
        String isInsert = "false";
        // With no id there is no saved record. A fresh id is generated and returned, it is used as
        // the key for the by-primary-key reads below, and the main table is skipped.
        if (org.springframework.util.StringUtils.isEmpty(id)) {
            id = ComUtil.getId();
            isInsert = "true";
        }
        Document doc = editorUtils.StringToDocument(content);
        // Each entry pairs a table key ("main" for the main table, another key for the others)
        // with an attribute map that holds dbid and may hold paralist. tableColMap holds the
        // column descriptors for each table, which getUserDeptResult reads.
        List<Map.Entry<String, Object>> allTableAttr = editorUtils.getAllTableAttr(doc);
        Map<String, Object> tableColMap = editorUtils.getTableCol(doc);

        for (Map.Entry<String, Object> entry : allTableAttr) {

            Map<String, Object> entity;
            // tempForNow holds only this entry's row, so the same data can be merged into both
            // temp and formData.
            Map<String, Object> tempForNow = new HashMap<>();
            Map tableattr = (Map) entry.getValue();
            DbTable cs;
            if (entry.getKey().equals("main")) {
                // On insert the main record does not exist yet, so nothing is read or stored for
                // it; the other tables are still read.
                if ("true".equals(isInsert)) {

                    continue;
                }
                cs = ct;
            } else {
                // Tables other than the main one are resolved from the dbid attribute of their
                // entry.
                cs = dbUtils.selectDbTable((String) tableattr.get("dbid"));
            }

            // pk is the name of the table's key column. It is used both to read a row by key and
            // to take the key value out of a row that was read.
            String pk = dbUtils.getPk(cs.getId());
            // With paralist, the row is found through query parameters instead of by id; paralist
            // is a JSON array string parsed into a list of maps.
            if (tableattr.containsKey("paralist")) {
                String paraString = (String) tableattr.get("paralist");
                List<Map<String, Object>> paralist = JsonHelper.getInstance().readValue(paraString, List.class);

                // pageParam is what parseParameter receives. At this point it holds isInsert and
                // the rows stored under the keys of entries handled earlier in this loop, so the
                // order of allTableAttr matters.
                pageParam.put("isInsert", isInsert);
                Map parameter = EformCommonUtils.parseParameter(paralist, pageParam);
                // Switches to the table's own data source for this one query and clears it right
                // after, also when the query fails.
                Dbs.setDbType(cs.getDataSourceId());
                List<Map<String, Object>> selectList;
                try {
                    selectList = dao.selectList(cs.getTableName(), parameter);
                } finally {
                    Dbs.clear();
                }
                // Only the first row of the result is used; any further rows are ignored.
                if (null != selectList && selectList.size() > 0) {
                    entity = selectList.get(0);
                    if (entry.getKey().equals("main")) {
                        entity = getUserDeptResult(entity, tableColMap, entry.getKey());
                        // For the main table, the returned id becomes the key of the row that was
                        // found. Tables after it that are read by key then use this id.
                        id = (String) entity.get(pk);
                        tempForNow.putAll(entity);
                    } else {
                        // Columns of non-main rows are renamed with "-db-" and the entry key, so
                        // column name of entry t1 becomes name-db-t1 and cannot overwrite a
                        // main-table column in temp or formData.
                        Map<String, Object> suffixedRow = new HashMap<>();
                        entity = getUserDeptResult(entity, tableColMap, entry.getKey());
                        for (String key : entity.keySet()) {
                            suffixedRow.put(key + "-db-" + entry.getKey(), entity.get(key));
                        }
                        tempForNow.putAll(suffixedRow);
                    }
                } else {
                    // No match leaves entity null: nothing is added to temp, formData or idMap,
                    // but pageParam still gets null under this key.
                    entity = null;
                }

            } else {
                // Without paralist the row is read by primary key using id, the main record id,
                // for every table, including non-main ones.
                Dbs.setDbType(cs.getDataSourceId());
                try {
                    entity = dao.selectByPK(cs.getTableName(), id, pk);
                } finally {
                    Dbs.clear();
                }
                // A missing row comes back as null. Unlike the paralist path, columns here keep
                // their plain names for non-main tables too.
                entity = getUserDeptResult(entity, tableColMap, entry.getKey());

                if (entity != null && !entity.isEmpty()) {
                    tempForNow.putAll(entity);
                }
            }

            // temp receives every table's columns, and a later table's column with the same name
            // replaces an earlier one.
            temp.putAll(tempForNow);
            pageParam.put(entry.getKey(), entity);
            // If pageParam already holds formData, that existing map is extended in place.
            // Otherwise this entry's map becomes formData and later entries add to it.
            if (pageParam.containsKey("formData")) {
                Map map = (Map) pageParam.get("formData");
                map.putAll(tempForNow);
            } else {
                pageParam.put("formData", tempForNow);
            }

            // idMap maps each table key to the key value of the row read, for example main to the
            // main record id.
            if (entity != null && !entity.isEmpty()) {
                idMap.put(entry.getKey(), (String) entity.get(pk));
            }
        }

        // The returned id is the given id, the generated one on insert, or the key of the main row
        // found through paralist.
        return id;
    }

    //封装拼接相关字段名称
    public Map<String, Object> getUserDeptResult(Map<String, Object> temp, Map<String, Object> tableCol, String tableid) throws Exception {
        // Null and empty rows are returned as they are, which lets getFormData pass a missing row
        // straight through.
        if (temp == null || temp.isEmpty()) {
            return temp;
        }
        List<Map<String, Object>> list;
        // New formatters are made on each call because SimpleDateFormat keeps mutable state; sdf
        // gives the date only, and sdf1 adds hours and minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Iterator<Map.Entry<String, Object>> iter = temp.entrySet().iterator();
        // Clob values become strings and so are kept. Blob and byte[] values are removed through
        // the iterator, which avoids a ConcurrentModificationException during the loop.
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            if (entry.getValue() instanceof Clob) {
                entry.setValue(EformCommonUtils.ClobToString((Clob) entry.getValue()));
            }
            if (entry.getValue() instanceof Blob) {
                iter.remove();
            }
            if (entry.getValue() instanceof byte[]) {
                iter.remove();
            }
        }
        // Without column descriptors the row is returned with only the LOB handling done.
        if (tableCol == null || tableCol.isEmpty())
            return temp;
        // The main table's descriptors are stored directly as a list; any other table keeps its
        // list under domlist in a map keyed by the table key.
        if ("main".equals(tableid)) {
            list = (List) tableCol.get(tableid);
        } else {
            Map tem = (Map) tableCol.get(tableid);
            list = (List) tem.get("domlist");
        }

        // A descriptor is acted on only if its column is in the row and its type is the print text
        // box; formats not handled below leave the value as it is.
        for (Map<String, Object> map : list) {
            String domType = (String) map.get("domType");  // 字段类型
            String colname = (String) map.get("colName");
            if (!temp.containsKey(colname)) {
                continue;
            }
            if (Constants.PrintDom.printTextBox.getValue().equals(domType)) {
                String colformat = (String) map.get("colformat");
                // Ids are split on ';', each one is turned into an org name in the session
                // language, and the names are joined with commas into colname plus "Name", for
                // example "a;b" gives "nameA,nameB". The trailing comma is cut only when the text
                // is longer than one character, so a lone "," becomes an empty name. The original
                // column is kept.
                if ("org-box".equals(colformat)) {
                    String orgStr = "";
                    String orgIds = null;
                    Object obj = temp.get(colname);
                    if (obj instanceof Clob) {
                        orgIds = EformCommonUtils.ClobToString((Clob) obj);
                    } else {
                        orgIds = (String) temp.get(colname);
                    }

                    if (orgIds != null) {
                        String[] s = orgIds.split(";");
                        for (int i = 0; i < s.length; i++) {
                            orgStr += sysOrgAPI.getSysOrgNameBySysOrgId(s[i], SessionHelper.getCurrentLanguageCode()) + ",";
                        }
                    }
                    temp.put(colname + "Name", orgStr.length() > 1 ? orgStr.substring(0, orgStr.length() - 1) : "");
                } else if ("dept-box".equals(colformat)) {
                    String deptStr = "";
                    String deptIds = null;
                    Object obj = temp.get(colname);
                    if (obj instanceof Clob) {
                        deptIds = EformCommonUtils.ClobToString((Clob) obj);
                    } else {
                        deptIds = (String) temp.get(colname);
                    }
                    if (deptIds != null) {
                        String[] s = deptIds.split(";");
                        for (int i = 0; i < s.length; i++) {
                            deptStr += sysDeptAPI.getSysDeptNameBySysDeptId(s[i], SessionHelper.getCurrentLanguageCode()) + ",";
                        }
                    }
                    temp.put(colname + "Name", deptStr.length() > 1 ? deptStr.substring(0, deptStr.length() - 1) : "");
                } else if ("user-box".equals(colformat)) {
                    String userStr = "";
                    String userIds = null;
                    Object obj = temp.get(colname);
                    if (obj instanceof Clob) {
                        userIds = EformCommonUtils.ClobToString((Clob) obj);
                    } else {
                        userIds = (String) temp.get(colname);
                    }
                    if (userIds != null) {
                        String[] s = userIds.split(";");
                        for (int i = 0; i < s.length; i++) {
                            userStr += sysUserAPI.getSysUserNameById(s[i]) + ",";
                        }
                    }
                    temp.put(colname + "Name", userStr.length() > 1 ? userStr.substring(0, userStr.length() - 1) : "");
                } else if ("group-box".equals(colformat)) {
                    String groupStr = "";
                    String groupIds = null;
                    Object obj = temp.get(colname);
                    if (obj instanceof Clob) {
                        groupIds = EformCommonUtils.ClobToString((Clob) obj);
                    } else {
                        groupIds = (String) temp.get(colname);
                    }
                    if (groupIds != null) {
                        String[] s;
                        if (groupIds.contains(",")) {
                            s = groupIds.split(",");
                        } else {
                            s = groupIds.split(";");
                        }
                        for (int i = 0; i < s.length; i++) {
                            groupStr += sysGroupAPI.getSysGroupNameBySysGroupId(s[i], "zh_CN") + ",";
                        }
                    }
                    temp.put(colname + "Name", groupStr.length() > 1 ? groupStr.substring(0, groupStr.length() - 1) : "");
                } else if ("role-box".equals(colformat)) {
                    String roleStr = "";
                    String roleIds = null;
                    Object obj = temp.get(colname);
                    if (obj instanceof Clob) {
                        roleIds = EformCommonUtils.ClobToString((Clob) obj);
                    } else {
                        roleIds = (String) temp.get(colname);
                    }
                    if (roleIds != null) {
                        String[] s;
                        if (roleIds.contains(",")) {
                            s = roleIds.split(",");
                        } else {
                            s = roleIds.split(";");
                        }
                        for (int i = 0; i < s.length; i++) {
                            roleStr += sysRoleAPI.getSysRoleNameById(s[i]) + ",";
                        }
                    }
                    temp.put(colname + "Name", roleStr.length() > 1 ? roleStr.substring(0, roleStr.length() - 1) : "");
                } else if ("position-box".equals(colformat)) {
                    String positionStr = "";
                    String positionIds = null;
                    Object obj = temp.get(colname);
                    if (obj instanceof Clob) {
                        positionIds = EformCommonUtils.ClobToString((Clob) obj);
                    } else {
                        positionIds = (String) temp.get(colname);
                    }
                    if (positionIds != null) {
                        String[] s;
                        if (positionIds.contains(",")) {
                            s = positionIds.split(",");
                        } else {
                            s = positionIds.split(";");
                        }
                        for (int i = 0; i < s.length; i++) {
                            positionStr += sysPositionAPI.getSysPositionNameBySysPositionId(s[i], "zh_CN") + ",";
                        }
                    }
                    temp.put(colname + "Name", positionStr.length() > 1 ? positionStr.substring(0, positionStr.length() - 1) : "");
                } else if ("date-box".equals(colformat)) {
                    String dateformat = (String) map.get("attribute03");
                    if ("2".equals(dateformat)) {
                        if (temp.get(colname) != null) {
                            temp.put(colname, sdf.format(temp.get(colname)));
                        }
                    } else if ("1".equals(dateformat)) {
                        if (temp.get(colname) != null) {
                            temp.put(colname, sdf1.format(temp.get(colname)));
                        }
                    }
                } else if ("userdefined".equals(colformat)) {
                    String customStr = "";
                    String customIds = null;
                    Object obj = temp.get(colname);
                    if (obj instanceof Clob) {
                        customIds = EformCommonUtils.ClobToString((Clob) obj);
                    } else {
                        customIds = (String) temp.get(colname);
                    }
                    // If no converter class is named, the raw ids are copied unchanged into
                    // colname plus "Name".
                    if (customIds != null) {
                        String apiurl = (String) map.get("userdefinedclass");
                        if (org.springframework.util.StringUtils.isEmpty(apiurl)) {
                            temp.put(colname + "Name", customIds);
                        } else {
                            // Builds a converter from the class named in userdefinedclass, for this
                            // column alone, and stores its result whole.
                            TransferColInterface eventTrans = EformCommonUtils.instancetrans(apiurl);
                            customStr = eventTrans.transfer(customIds);
                            temp.put(colname + "Name", customStr.length() > 0 ? customStr.substring(0, customStr.length()) : "");
                        }
                    }
                } else if ("lookup".equals(colformat)) {
                    String lookup = (String) map.get("attribute01");
                    String colValue = (String) temp.get(colname);
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(colValue)) {
                        String[] values = colValue.split(",");
                        String names = "";
                        // A lookup type that is set and not "none" maps each code through the
                        // lookup API. Otherwise each value is matched against selectedvalues and
                        // takes the option at the same index in selectedoption: values "1,2" with
                        // options "Yes,No" turn "2" into "No". Values with no match are dropped.
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(lookup) && !"none".equals(lookup)) {
                            for (String value : values) {
                                String name = sysLookupAPI.getNameByLooupTypeCodeAndLooupCode(lookup, value);
                                names += name + ",";
                            }
                        } else {
                            String selectedoptionsstr = (String) map.get("selectedoption");
                            String selectedvaluesstr = (String) map.get("selectedvalues");
                            String[] selectedoptions = selectedoptionsstr.split(",");
                            String[] selectedvalues = selectedvaluesstr.split(",");

                            for (String value : values) {
                                for (int i = 0; i < selectedvalues.length; i++) {
                                    if (selectedvalues[i].equals(value)) {
                                        names += selectedoptions[i] + ",";
                                        break;
                                    }
                                }
                            }
                        }
                        // When no value matched, names stays empty and the column becomes the
                        // empty string.
                        if (names.length() > 0) {
                            names = names.substring(0, names.length() - 1);
                        }
                        temp.put(colname, names);
                    }
                }
            }
        }
        return temp;
    }
}
