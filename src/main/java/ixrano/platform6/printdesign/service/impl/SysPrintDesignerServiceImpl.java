/*
 * Provides the Spring service bean behind SysPrintDesignerService, so callers can have it
 * injected; it holds an SLF4J logger named after the class.
 */
package ixrano.platform6.printdesign.service.impl;

import ixrano.platform6.printdesign.domain.SysPrint;
import ixrano.platform6.printdesign.service.SysPrintDesignerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SysPrintDesignerServiceImpl implements SysPrintDesignerService {

    private static final Logger log = LoggerFactory.getLogger(SysPrintDesignerServiceImpl.class);

    @Override
    public void transEformTemplate(SysPrint sysPrint, String appId) {
    }

    @Override
    public void createPrintJsp(SysPrint sysPrint, String appId){
    }
}
