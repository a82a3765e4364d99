/*
 * MyBatis repository that reads rows from a table named on each call: a list of rows for a
 * parameter map, or one row for an id and a key column name.
 */
package ixrano.platform6.printdesign.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysPrintClientDao {

    List<Map<String, Object>> selectList(@Param("tableName") String tableName,@Param("entity") Map<String, Object> entity);

    Map<String, Object> selectByPK(@Param("tableName") String tableName,@Param("id")String id,  @Param("pk") String pk);

}
