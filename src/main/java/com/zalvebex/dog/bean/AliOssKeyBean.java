/*
 * Carries the three parts of a temporary OSS credential (access key id, access key secret and
 * security token) as public fields with getters.
 */
package com.zalvebex.dog.bean;

import java.io.Serializable;

/**
 * <p/>
 * 类介绍: 阿里云OSS上传密钥bean
 *
 */
public class AliOssKeyBean implements Serializable {

    private static final long serialVersionUID = -3521289658049934810L;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
