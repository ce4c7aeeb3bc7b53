package com.belnoto.common.config;

/**
 * App 网络配置的基类，各 App 在子类里放自己的常量
 */
public class AppHttpConfig {
}
