package com.belnoto.common;

import androidx.databinding.DataBinderMapper;

/**
 * Binding mapper of the common library: it has no binding layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
