// Stand-in for the platform: the keys of a box's column data.
package ixrano.platform6.eform;

public class EformConstant {

    public enum ColProp {
        colName, domId, attribute02;

        public String getKey() {
            return name();
        }
    }
}
