// Stand-in for the platform: the envelope of every REST answer.
package ixrano.platform6.core.rest.msg;

import java.io.Serializable;

/**
 * Holds a return code, a typed body and an error text, with no logic.
 */
public class ResponseMsg<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String retCode;

    private T responseBody;

    private String errorDesc;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public T getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(T responseBody) {
        this.responseBody = responseBody;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
