package com.quavoto.baby.response;

import java.util.List;

/**
 * 关注宝宝的人 列表
 */
public class AttentionResponse extends BaseResponse2 {
	private List<Attention> attentions;

	public List<Attention> getAttentions() {
		return attentions;
	}
}
