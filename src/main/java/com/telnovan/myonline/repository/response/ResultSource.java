package com.telnovan.myonline.repository.response;

/**
 * 来自网络，还是数据库？
 */
public enum ResultSource {
    /**
     * 网络
     */
    NETWORK,
    /**
     * 数据库
     */
    DATABASE,
    /**
     * 本地文件
     */
    LOCAL_FILE
}
