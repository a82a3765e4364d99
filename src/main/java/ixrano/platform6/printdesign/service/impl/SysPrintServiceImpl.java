/*
 * Spring service that reads, inserts, updates and deletes print template records through
 * SysPrintDao and writes audit entries through SysLogUtil. Most methods log a failure and rethrow
 * it wrapped in DaoException. Insert and update both pass through checkCodeUni, which queries
 * selectList by template code to reject duplicates. Update and delete first load the stored row
 * with findById so the audit log can record it. Batch delete calls the single delete once per id.
 */
package ixrano.platform6.printdesign.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.printdesign.dao.SysPrintDao;
import ixrano.platform6.printdesign.domain.SysPrint;
import ixrano.platform6.printdesign.service.SysPrintService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 打印模板配置表
 */
@Service
public class SysPrintServiceImpl implements SysPrintService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SysPrintServiceImpl.class);

    @Autowired
    private SysPrintDao sysPrintDao;

    @Override
    public List<SysPrint> getPrintTemplates(String resourceId, String appId) throws Exception {
        try {
            return sysPrintDao.getPrintTemplates(resourceId, appId);
        }catch (Exception e){
            LOGGER.error("getPrintTemplates出错：",e);
            // Keeps the original message and cause, so callers only ever see DaoException from
            // this method.
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过Pojo对象插入一条数据
     *
     * @param dto SysPrint
     * @return String 主键ID
     * @throws Exception 事务异常
     */
    @Override
    public String insertSysPrint(SysPrint dto) throws Exception {
        try {
            //生成表主键，使用这种方式的前提是，表的主键必须为String类型
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            // The id is set before this check. A fresh id never matches an existing row, so any
            // stored row with the same code makes the insert fail.
            if(!this.checkCodeUni(dto)){
                throw new DaoException("模板编码重复，请检查！");
            }
            sysPrintDao.insertSysPrint(dto);
            if (dto != null){   //记录日志
                //记录新增日志
                SysLogUtil.log4Insert(dto);
            }
            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysPrint出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public List<SysPrint> selectList(SysPrint dto) throws Exception {
        // Not wrapped in try/catch, so DAO exceptions pass through unchanged. checkCodeUni also
        // relies on this method.
        return sysPrintDao.selectList(dto);
    }
    private boolean checkCodeUni(SysPrint dto) throws Exception {
        // 编码不存在，或只有一条且id相等，才保存成功
        SysPrint para = new SysPrint();
        para.setPrintTempCode(dto.getPrintTempCode());
        List<SysPrint> list = selectList(para);
        // Two or more stored rows with this code are already a duplicate, whatever the id.
        if (list != null && list.size() > 1) {
            return false;
        }
        // Example: a stored row with id A has code X. Inserting code X with new id B fails here
        // because B differs from A. Updating row A itself passes because the ids match.
        if (list != null && list.size() == 1 && !dto.getId().equals(list.get(0).getId())) {
            // 编码已经存在，而且和正在保存的对象的id不同，提示编码重复
            return false;
        }
        return true;
    }

    /**
     * 根据给的的主键查询对象
     * @param id String
     * @return SysPrint
     * @throws Exception 事务异常
     */
    @Override
    public SysPrint querySysPrintByPrimaryKey(String id) throws Exception {
        try {
            SysPrint dto;
            dto = sysPrintDao.findSysPrintById(id);
            if(dto != null) //记录日志
            {
                //记录查询日志
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysPrintByPrimaryKey出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据传入的SysPrint更新相应数据库，传入值字段为null的，不更新
     * @param dto          新值
     * @return             返回值为更新数据的条数
     * @throws Exception   事务异常
     */
    @Override
    public int updateSysPrintSensitive(SysPrint dto) throws Exception {
        try {
            // findById also writes a query log entry before the update log.
            SysPrint old = this.findById(dto.getId());
            if(old != null)
            {
                //记录修改日志
                SysLogUtil.log4Update(dto, old);
            }
            else
            {
                // Thrown inside the try, so it is logged and rewrapped by the catch below.
                throw new DaoException("数据失效，请重新更新");
            }
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            // old is the object that is checked and written below, so it must hold the merged
            // values; per the method comment, null fields in dto leave stored values unchanged.
            PojoUtil.copyProperties(old, dto, true);
            // Checked on old because it carries the stored id, letting the row's own code match
            // itself.
            if(!this.checkCodeUni(old)){
                throw new DaoException("模板编码重复，请检查！");
            }
            int count = sysPrintDao.updateSysPrintSensitive(old);
            // Zero affected rows means the row vanished after it was loaded.
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysPrintSensitive出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    private SysPrint findById(String id) throws Exception {
        try {

            SysPrint dto;
            dto = sysPrintDao.findSysPrintById(id);
            if(dto != null) //记录日志
            {
                //记录查询日志
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteSysPrintById(String id) throws Exception {
        // Thrown before the try, so an empty or null id yields a plain Exception, not
        // DaoException, and is not logged here.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }

        try {
            //删除前必须查询出来作日志
            SysPrint dto = this.findById(id);
            // A missing row gets no delete log, but the DAO delete still runs and its count is
            // returned.
            if(dto != null)///记录删除日志
            {
                SysLogUtil.log4Delete(dto);
            }
            return sysPrintDao.deleteSysPrintById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysPrintById出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteSysPrintByIds(String[] ids) throws Exception {
        int result = 0;
        // result counts loop passes, not the row counts returned by each delete. The first failing
        // id stops the loop, and an empty array returns 0.
        for (String id : ids) {
            this.deleteSysPrintById(id);
            result++;
        }
        return result;
    }

}
