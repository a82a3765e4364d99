package ixrano.platform6.printdesign.service;

import ixrano.platform6.printdesign.domain.SysPrint;

import java.util.List;

/**
 * Every method declares Exception, so callers must handle or propagate it. insertSysPrint returns
 * a String, while update and delete return int counts.
 */
public interface SysPrintService {
    List<SysPrint> getPrintTemplates(String resourceId,String appId)throws Exception;

    /**
     * @Description insertSysPrint 新增打印模板表
     * @param sysPrint SysPrint
     * @exception Exception
     * @return String
     */
    String insertSysPrint(SysPrint sysPrint) throws Exception;

    /**
     * @Description selectList
     * @param sysPrint SysPrint
     * @return List<SysPrint>
     */
    List<SysPrint> selectList(SysPrint sysPrint)throws Exception;

    /**
     * @Description querySysPrintByPrimaryKey 根据id 查询打印模板表
     * @param id String
     * @exception Exception
     * @return SysPrint
     */
    SysPrint querySysPrintByPrimaryKey(String id) throws Exception;

    /**
     * @Description updateSysPrintSensitive 更新打印模板表
     * @param sysPrint SysPrint
     * @exception Exception
     * @return int
     */
    int updateSysPrintSensitive(SysPrint sysPrint) throws Exception;

    /**
     * @Description deleteSysPrintByIds  根据id 删除打印模板表
     * @param ids[] String
     * @exception Exception
     * @return int
     */
    int deleteSysPrintByIds(String[] ids) throws Exception;

    /**
     * @Description deleteSysPrintById  根据id 删除打印模板表
     * @param id String
     * @exception Exception
     * @return int
     */
    int deleteSysPrintById(String id) throws Exception;
}
