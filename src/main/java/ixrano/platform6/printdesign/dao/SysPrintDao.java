package ixrano.platform6.printdesign.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.printdesign.domain.SysPrint;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysPrintDao {

    /**
     * @Description 根据存储数据ID或电子表单ID页面获取对应的打印模板
     * @param appId 应用id
     * @param resourceId 资源id
     * @return List<SysPrint>
     */
    List<SysPrint> getPrintTemplates(@Param("resourceId") String resourceId, @Param("appId")String appId);

    /**
     * @Description insertSysPrint 新增打印模板表
     * @param sysPrint SysPrint
     * @return int
     */
    int insertSysPrint(SysPrint sysPrint);

    /**
     * @Description findSysPrintById 根据 主键 id 查询打印模板表
     * @param id String
     * @return SysPrint
     */
    SysPrint findSysPrintById (String id);

    /**
     * @Description updateSysPrintSensitive 更新打印模板表
     * @param sysPrint SysPrint
     * @return int
     */
    int updateSysPrintSensitive(SysPrint sysPrint);

    /**
     * @Description deleteSysPrintById  根据 主键 id 删除打印模板表
     * @param id String
     * @return int
     */
    int deleteSysPrintById(String id);

    /**
     * @Description selectList
     * @param sysPrint SysPrint
     * @return List<SysPrint>
     */
    List<SysPrint> selectList(SysPrint sysPrint);

}
