package com.telnovan.myonline.repository;

/**
 * 远程数据的数据源
 */
public interface IRemoteSource {
}
