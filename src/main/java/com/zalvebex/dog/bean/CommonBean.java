/*
 * Holds the success flag, return code and message that are common to every server response, as
 * public fields with getters.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍: 服务器返回的公共部分: ret 是否成功, code 返回码(StatusCode), msg 提示信息
 *
 */
public class CommonBean implements Serializable {

    private static final long serialVersionUID = 2851297433218446573L;
    public boolean ret;
    public String code;
    public String msg;

    public boolean isRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
