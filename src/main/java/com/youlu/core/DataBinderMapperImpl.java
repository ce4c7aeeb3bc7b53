package com.youlu.core;

import androidx.databinding.DataBinderMapper;

/**
 * Binding mapper of the base library (com.belnoto.core): it has no binding layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
