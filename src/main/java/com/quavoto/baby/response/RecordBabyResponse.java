package com.quavoto.baby.response;

/**
 * 添加记录 结果
 */
public class RecordBabyResponse extends StatusResponse {
}
