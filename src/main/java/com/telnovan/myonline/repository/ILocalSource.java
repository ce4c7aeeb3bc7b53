package com.telnovan.myonline.repository;

/**
 * 本地数据的数据源
 */
public interface ILocalSource {
}
