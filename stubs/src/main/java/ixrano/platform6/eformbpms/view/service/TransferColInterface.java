// Stand-in for the platform: turns the stored ids of a userdefined column into display text.
package ixrano.platform6.eformbpms.view.service;

public interface TransferColInterface {

    String transfer(String ids);
}
