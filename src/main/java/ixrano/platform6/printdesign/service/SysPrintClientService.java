/*
 * Declares a single operation that loads print data into caller maps and returns the main record
 * id.
 */
package ixrano.platform6.printdesign.service;

import ixrano.platform6.db.dbtabletype.dto.DbTable;

import java.util.Map;

public interface SysPrintClientService {
    String getFormData(Map<String, Object> temp, Map<String, String> idMap, String id, DbTable ct, Map pageParam, String printContent) throws Exception;
}
