/*
 * Wraps the single content string shown for the company introduction or the user agreement.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍: 企业介绍/用户协议bean
 *
 */
public class CompanyIntProtoBean implements Serializable {

    private static final long serialVersionUID = -172237242060633201L;
    public String content;

    public String getContent() {
        return content;
    }
}
